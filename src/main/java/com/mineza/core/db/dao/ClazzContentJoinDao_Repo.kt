/*
 * Wraps a ClazzContentJoinDao so that every write first stamps sync bookkeeping onto the entities,
 * then goes to the wrapped DAO, then calls _repo.handleTableChanged("ClazzContentJoin"). Updates
 * set ccjLastChangedBy to _clientId and zero one change counter chosen by _db.syncableAndPrimary.
 * Inserts set ccjLastChangedBy and give a new uid to any entity whose ccjUid is 0. The query
 * methods forward straight to the DAO.
 */
package com.mineza.core.db.dao

import com.mineza.door.DoorDatabase
import com.mineza.door.DoorDatabaseRepository
import com.mineza.door.DoorDatabaseSyncRepository
import com.mineza.door.ext.syncableAndPrimary
import com.mineza.lib.db.entities.ClazzContentJoin

import io.ktor.client.HttpClient

class ClazzContentJoinDao_Repo(
    
    val _db: DoorDatabase,
    
    val _repo: DoorDatabaseRepository,
    
    val _dao: ClazzContentJoinDao,
    
    val _httpClient: HttpClient,
    
    val _clientId: Int,
    
    val _endpoint: String,
    
    val _dbPath: String,
    
    val _attachmentsDir: String
) : ClazzContentJoinDao() {
    
    @androidx.room.Update
    override fun updateList(entityList: List<ClazzContentJoin>) {
        // Read once before the loop, so every entity in the list gets the same counter zeroed.
        val _isSyncablePrimary = _db.syncableAndPrimary
        entityList.forEach{it.ccjLastChangedBy = _clientId
        if(_isSyncablePrimary) {
            it.ccjMasterChangeSeqNum = 0
        } else {
            it.ccjLocalChangeSeqNum = 0
        }}
        // The table-change call comes only after the DAO write returns, so nothing is notified
        // before the row is stored.
        _dao.updateList(entityList)
        _repo.handleTableChanged("ClazzContentJoin")
    }
    
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    override fun insertList(entityList: List<ClazzContentJoin>) {
        entityList.forEach{it.ccjLastChangedBy = _clientId
        // A uid of 0 counts as unassigned. For example, an entity with ccjUid 0 gets an id from
        // nextId, while one with ccjUid 55 keeps 55. This cast needs _repo to be a
        // DoorDatabaseSyncRepository.
        if(it.ccjUid == 0L) {
            it.ccjUid = (_repo as DoorDatabaseSyncRepository).nextId(134)
        }}
        _dao.insertList(entityList)
        _repo.handleTableChanged("ClazzContentJoin")
    }
    
    @androidx.room.Update
    override fun update(entity: ClazzContentJoin) {
        val _isSyncablePrimary = _db.syncableAndPrimary
        entity.ccjLastChangedBy = _clientId
        // When the database is syncable and primary, ccjMasterChangeSeqNum becomes 0. Otherwise
        // ccjLocalChangeSeqNum becomes 0.
        if(_isSyncablePrimary) {
            entity.ccjMasterChangeSeqNum = 0
        } else {
            entity.ccjLocalChangeSeqNum = 0
        }
        _dao.update(entity)
        _repo.handleTableChanged("ClazzContentJoin")
    }
    
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    override fun insert(entity: ClazzContentJoin): Long {
        entity.ccjLastChangedBy = _clientId
        if(entity.ccjUid == 0L) {
            entity.ccjUid = (_repo as DoorDatabaseSyncRepository).nextId(134)
        }
        _dao.insert(entity)
        _repo.handleTableChanged("ClazzContentJoin")
        // Returns ccjUid, whether it was given or newly assigned, rather than the value returned
        // by the DAO insert.
        return entity.ccjUid
    }
    
    @androidx.room.Update
    override suspend fun updateAsync(entity: ClazzContentJoin): Int {
        val _isSyncablePrimary = _db.syncableAndPrimary
        entity.ccjLastChangedBy = _clientId
        if(_isSyncablePrimary) {
            entity.ccjMasterChangeSeqNum = 0
        } else {
            entity.ccjLocalChangeSeqNum = 0
        }
        val _result = _dao.updateAsync(entity)
        _repo.handleTableChanged("ClazzContentJoin")
        // Passes on the DAO's result unchanged.
        return _result
    }
    
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    override suspend fun insertAsync(entity: ClazzContentJoin): Long {
        entity.ccjLastChangedBy = _clientId
        if(entity.ccjUid == 0L) {
            entity.ccjUid = (_repo as DoorDatabaseSyncRepository).nextIdAsync(134)
        }
        _dao.insertAsync(entity)
        _repo.handleTableChanged("ClazzContentJoin")
        return entity.ccjUid
    }
    
    @androidx.room.Query("""UPDATE ClazzContentJoin 
                       SET ccjActive = :toggleVisibility, 
                           ccjLastChangedBy = (SELECT nodeClientId FROM SyncNode LIMIT 1) 
                     WHERE ccjContentEntryUid IN (:selectedItem)""")
    /**
     * The SQL sets ccjLastChangedBy from SyncNode, so this method stamps nothing itself. It only
     * forwards the call and then signals the change.
     */
    override suspend fun toggleVisibilityClazzContent(toggleVisibility: Boolean,
            selectedItem: List<Long>): Unit {
        _dao.toggleVisibilityClazzContent(toggleVisibility,selectedItem)
        _repo.handleTableChanged("ClazzContentJoin")
    }
    
    @androidx.room.Query("""
        SELECT ccjContentEntryUid 
          FROM ClazzContentJoin
         WHERE ccjClazzUid = :clazzUid
           AND ccjActive
    """)
    /**
     * This is a read only, so no table-change call follows.
     */
    override suspend fun listOfEntriesInClazz(clazzUid: Long): List<Long> {
        return _dao.listOfEntriesInClazz(clazzUid)
    }
}
