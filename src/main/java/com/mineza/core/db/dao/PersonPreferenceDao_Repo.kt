/*
 * Routes PersonPreference writes through _dao after stamping each entity with this client's id in
 * prefLcb. Inserts give an entity a uid from the sync repository when its uid is 0. Updates clear
 * one change sequence field, chosen by whether _db is syncableAndPrimary. Each write is followed
 * by _repo.handleTableChanged for the PersonPreference table.
 */
package com.mineza.core.db.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

import com.mineza.door.DoorDatabase
import com.mineza.door.DoorDatabaseRepository
import com.mineza.door.DoorDatabaseSyncRepository
import com.mineza.door.ext.syncableAndPrimary
import com.mineza.lib.db.entities.PersonPreference

import io.ktor.client.HttpClient

/**
 * Of these values, only _db, _repo, _dao and _clientId are read in this class.
 */
class PersonPreferenceDao_Repo(
    val _db: DoorDatabase,
    val _repo: DoorDatabaseRepository,
    val _dao: PersonPreferenceDao,
    val _httpClient: HttpClient,
    val _clientId: Int,
    val _endpoint: String,
    val _dbPath: String,
    val _attachmentsDir: String
): PersonPreferenceDao() {

    @Update
    override fun update(entity: PersonPreference) {
        // When false prefLcsn is set to 0, when true prefPcsn is, so only one of the two fields is
        // cleared per update.
        val _dbIsSync = _db.syncableAndPrimary
        entity.prefLcb = _clientId
        if(!_dbIsSync) {
            entity.prefLcsn = 0
        }else{
            entity.prefPcsn = 0
        }

        _dao.update(entity)
        _repo.handleTableChanged("PersonPreference")
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insert(entity: PersonPreference): Long {
        entity.prefLcb = _clientId

        // A uid of 0 means none is assigned yet, and a nonzero uid is kept as given. The cast
        // throws ClassCastException if _repo is not a DoorDatabaseSyncRepository.
        if(entity.uid == 0L) {
            entity.uid = (_repo as DoorDatabaseSyncRepository).nextId(1022)
        }

        _dao.insert(entity)
        _repo.handleTableChanged("PersonPreference")
        // Returns the entity's uid, not the value _dao.insert returns; a preset uid of 7 returns
        // 7.
        return entity.uid
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insertList(entityList: List<PersonPreference>) {
        // Every entity is stamped before the single batched _dao.insertList call.
        entityList.forEach{
            it.prefLcb = _clientId

            if(it.uid == 0L) {
                it.uid = (_repo as DoorDatabaseSyncRepository).nextId(1022)
            }

        }

        _dao.insertList(entityList)
        _repo.handleTableChanged("PersonPreference")
    }

    @Update
    override suspend fun updateAsync(entity: PersonPreference): Int {
        val _dbIsSync = _db.syncableAndPrimary
        entity.prefLcb = _clientId
        if(!_dbIsSync) {
            entity.prefLcsn = 0
        }else{
            entity.prefPcsn = 0
        }

        val _result = _dao.updateAsync(entity)
        _repo.handleTableChanged("PersonPreference")
        return _result
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun insertAsync(entity: PersonPreference): Long {
        entity.prefLcb = _clientId

        if(entity.uid == 0L) {
            entity.uid = (_repo as DoorDatabaseSyncRepository).nextIdAsync(1022)
        }

        _dao.insertAsync(entity)
        _repo.handleTableChanged("PersonPreference")
        return entity.uid
    }

    @Insert
    override suspend fun insertListAsync(entityList: List<PersonPreference>) {
        entityList.forEach {
            it.prefLcb = _clientId
            if (it.uid == 0L) {
                it.uid = (_repo as DoorDatabaseSyncRepository).nextIdAsync(1022)
            }
        }

        _dao.insertListAsync(entityList)
        _repo.handleTableChanged("PersonPreference")
    }

    @Update
    override fun updateList(entityList: List<PersonPreference>) {
        val _dbIsSync = _db.syncableAndPrimary
        // The sync check is made once per list, so every entity has the same field cleared.
        entityList.forEach {
            it.prefLcb = _clientId
            if (!_dbIsSync) {
                it.prefLcsn = 0
            } else {
                it.prefPcsn = 0
            }
        }

        _dao.updateList(entityList)
        _repo.handleTableChanged("PersonPreference")
    }
}
