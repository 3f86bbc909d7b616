package com.mineza.core.db

import androidx.room.CoroutinesRoom

import com.mineza.core.db.dao.BulkSmsOtpDao_Repo
import com.mineza.core.db.dao.ClazzContentJoinDao_Repo
import com.mineza.core.db.dao.PersonOrganizationDao_Repo
import com.mineza.core.db.dao.PersonPreferenceDao_Repo
import com.mineza.door.DoorDatabaseSyncRepository

import io.ktor.client.HttpClient

import java.util.concurrent.Callable

/**
 * The repository over _db: it hands out the DAOs whose writes it stamps, hears which tables they
 * changed and gives new ids.
 */
class AppDatabase_Repo(
    val _db: AppDatabase,
    val _httpClient: HttpClient,
    val _clientId: Int,
    val _endpoint: String,
    val _dbPath: String,
    val _attachmentsDir: String
) : DoorDatabaseSyncRepository {

    val bulkSmsOtpDao = BulkSmsOtpDao_Repo(_db, this, _db.bulkSmsOtpDao, _httpClient, _clientId,
        _endpoint, _dbPath, _attachmentsDir)

    val clazzContentJoinDao = ClazzContentJoinDao_Repo(_db, this, _db.clazzContentJoinDao,
        _httpClient, _clientId, _endpoint, _dbPath, _attachmentsDir)

    val personOrganizationDao = PersonOrganizationDao_Repo(_db, this, _db.personOrganizationDao,
        _httpClient, _clientId, _endpoint, _dbPath, _attachmentsDir)

    val personPreferenceDao = PersonPreferenceDao_Repo(_db, this, _db.personPreferenceDao,
        _httpClient, _clientId, _endpoint, _dbPath, _attachmentsDir)

    init {
        // The SyncNode row names this client: toggleVisibilityClazzContent stamps rows from it.
        _db.runInTransaction {
            val db = _db.openHelper.writableDatabase
            db.execSQL("DELETE FROM SyncNode")
            db.execSQL("INSERT INTO SyncNode (nodeClientId) VALUES (?)", arrayOf<Any>(_clientId))
        }
    }

    /**
     * Tells the database's observers, live queries among them, that tableName changed.
     */
    override fun handleTableChanged(tableName: String) {
        _db.invalidationTracker.notifyObserversByTableNames(tableName)
    }

    override fun nextId(tableId: Int): Long = _db.runInTransaction(Callable { takeId(tableId) })

    /**
     * Runs nextId the way Room runs a suspending DAO write: on the transaction's thread.
     */
    override suspend fun nextIdAsync(tableId: Int): Long =
        CoroutinesRoom.execute(_db, true, Callable { nextId(tableId) })

    /**
     * Counts on the table's IdCounter row, inside the caller's transaction. The client id fills
     * the high 32 bits, so two clients never give the same id.
     */
    private fun takeId(tableId: Int): Long {
        val db = _db.openHelper.writableDatabase
        val args = arrayOf<Any>(tableId)
        db.execSQL("INSERT OR IGNORE INTO IdCounter (tableId, lastId) VALUES (?, 0)", args)
        db.execSQL("UPDATE IdCounter SET lastId = lastId + 1 WHERE tableId = ?", args)
        val lastId = db.query("SELECT lastId FROM IdCounter WHERE tableId = ?", args).use {
            it.moveToFirst()
            it.getLong(0)
        }
        return (_clientId.toLong() shl 32) or lastId
    }
}
