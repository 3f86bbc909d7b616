/*
 * Wraps a BulkSmsOtpDao and forwards every call to the wrapped _dao. Reads go straight through
 * with no extra step. Each write runs on _dao first, then calls handleTableChanged("BulkSmsOtp")
 * on _repo only after that returns, so a write that throws sends no notice. Row ids and update
 * counts from _dao are passed back unchanged.
 */
package com.mineza.core.db.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.mineza.door.DoorDatabase
import com.mineza.door.DoorDatabaseRepository
import com.mineza.lib.db.entities.BulkSmsOtp

import io.ktor.client.HttpClient

/**
 * _dao runs the actual SQL, and _repo receives the table-change notice after each write.
 */
class BulkSmsOtpDao_Repo(
        val _db: DoorDatabase,
        val _repo: DoorDatabaseRepository,
        val _dao: BulkSmsOtpDao,
        val _httpClient: HttpClient,
        val _clientId: Int,
        val _endpoint: String,
        val _dbPath: String,
        val _attachmentsDir: String
        ) : BulkSmsOtpDao() {

    @Query("""
        SELECT * FROM BulkSmsOtp WHERE authId = :authId 
            AND otp = :otp ORDER BY timeStamp DESC LIMIT 1
    """)
    /**
     * If several rows match both authId and otp, only the one with the largest timeStamp comes
     * back. The result is null when none match.
     */
    override suspend fun findByAuthAndOtp(authId: String, otp: Int) : com.mineza.lib.db.entities.BulkSmsOtp? {
            return  _dao.findByAuthAndOtp(authId, otp)

    }

    @Query("""
        DELETE FROM BulkSmsOtp WHERE authId = :authId
    """)
    override suspend fun deleteAllByAuthId(authId: String) {
     _dao.deleteAllByAuthId(authId)
    // The notice is sent even when no row had this authId, because the delete's outcome is not
    // checked.
    _repo.handleTableChanged("BulkSmsOtp")
    }

    /**
     * REPLACE overwrites a row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insert(entity: com.mineza.lib.db.entities.BulkSmsOtp) : Long {
        // The row id is kept so the change notice can run before it is returned.
        val _result = _dao.insert(entity)
    _repo.handleTableChanged("BulkSmsOtp")
    return _result
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun insertAsync(entity: com.mineza.lib.db.entities.BulkSmsOtp) : Long {
        val _result = _dao.insertAsync(entity)
    _repo.handleTableChanged("BulkSmsOtp")
    return _result
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insertList(entityList: List<com.mineza.lib.db.entities.BulkSmsOtp>) {
        _dao.insertList(entityList)
    _repo.handleTableChanged("BulkSmsOtp")
    }

    @Update
    override fun updateList(entityList: List<com.mineza.lib.db.entities.BulkSmsOtp>) {
        _dao.updateList(entityList)
    _repo.handleTableChanged("BulkSmsOtp")
    }

    @Update
    override fun update(entity: com.mineza.lib.db.entities.BulkSmsOtp) {
        _dao.update(entity)
    _repo.handleTableChanged("BulkSmsOtp")
    }

    @Update
    override suspend fun updateAsync(entity: com.mineza.lib.db.entities.BulkSmsOtp) : Int {
        val _result = _dao.updateAsync(entity)
    _repo.handleTableChanged("BulkSmsOtp")
    return _result
    }

}
