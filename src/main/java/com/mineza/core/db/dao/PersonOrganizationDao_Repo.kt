/*
 * Repository wrapper that passes each PersonOrganization insert and update to the wrapped _dao.
 * After each call it runs _repo.handleTableChanged("PersonOrganization"), so change listeners hear
 * about the write. The notification follows the write, so listeners only react once the data is
 * already stored. The remaining constructor values are kept as properties.
 */
package com.mineza.core.db.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

import com.mineza.door.DoorDatabase
import com.mineza.door.DoorDatabaseRepository
import com.mineza.lib.db.entities.PersonOrganization

import io.ktor.client.HttpClient

class PersonOrganizationDao_Repo(_db: DoorDatabase, _repo: DoorDatabaseRepository, _dao: PersonOrganizationDao, _httpClient: HttpClient, _clientId: Int, _endpoint: String, _dbPath: String, _attachmentsDir: String) : PersonOrganizationDao() {

 val _db: DoorDatabase

 val _repo: DoorDatabaseRepository

 val _dao: PersonOrganizationDao

 val _httpClient: HttpClient

 val _clientId: Int

 val _endpoint: String

 val _dbPath: String

 val  _attachmentsDir:String

/**
 * Inside init, the bare names refer to the constructor parameters and this. refers to the
 * properties, so each argument is copied into its same-named property.
 */
init{
    this._db = _db
    this._repo = _repo
    this._dao = _dao
    this._httpClient = _httpClient
    this._clientId = _clientId
    this._endpoint = _endpoint
    this._dbPath = _dbPath
    this._attachmentsDir = _attachmentsDir
}

/**
 * If the _dao call throws, handleTableChanged is skipped, so only completed writes are announced.
 */
@Insert override suspend fun insertListAsync(entityList: List<PersonOrganization>) {
    _dao.insertListAsync(entityList)
    _repo.handleTableChanged("PersonOrganization")
}

@Update override fun update(entity: PersonOrganization) {
    _dao.update(entity)
    _repo.handleTableChanged("PersonOrganization")
}

/**
 * Returns the _dao result unchanged, after the table-change notice has been sent.
 */
@Insert(onConflict = OnConflictStrategy.REPLACE) override fun insert(entity: PersonOrganization): Long {
    val _result = _dao.insert(entity)
    _repo.handleTableChanged("PersonOrganization")
    return _result
}

@Insert(onConflict = OnConflictStrategy.REPLACE) override suspend fun insertAsync(entity: PersonOrganization): Long {
    val _result = _dao.insertAsync(entity)
    _repo.handleTableChanged("PersonOrganization")
    return _result
}

@Insert(onConflict = OnConflictStrategy.REPLACE) override fun insertList(entityList: List<PersonOrganization>) {
    _dao.insertList(entityList)
    _repo.handleTableChanged("PersonOrganization")
}

@Update override fun updateList(entityList: List<PersonOrganization>) {
    _dao.updateList(entityList)
    _repo.handleTableChanged("PersonOrganization")
}

/**
 * Returns the _dao's updated-row count. The table-change notice is sent even when that count is 0.
 */
@Update override suspend fun updateAsync(entity: PersonOrganization) : Int {
    val _result = _dao.updateAsync(entity)
    _repo.handleTableChanged("PersonOrganization")
    return _result
}
}
