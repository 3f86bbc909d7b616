/*
 * Room DAO for one-time passwords, looked up and deleted by auth id.
 */
package com.mineza.core.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update

import com.mineza.lib.db.entities.BulkSmsOtp

@Dao
abstract class BulkSmsOtpDao : BaseDao<BulkSmsOtp> {

    /**
     * Rows may repeat a code, so DESC LIMIT 1 returns the latest timeStamp, or null when none
     * match.
     */
    @Query("""
        SELECT * FROM BulkSmsOtp WHERE authId = :authId 
            AND otp = :otp ORDER BY timeStamp DESC LIMIT 1
    """)
    abstract suspend fun findByAuthAndOtp(authId: String, otp: Int): BulkSmsOtp?

    @Query("""
        DELETE FROM BulkSmsOtp WHERE authId = :authId
    """)
    abstract suspend fun deleteAllByAuthId(authId: String)

    @Update
    abstract fun update(entity: BulkSmsOtp)
}
