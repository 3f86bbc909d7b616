/*
 * Room DAO that hides or shows class content by flipping ccjActive and lists a class's visible
 * entries.
 */
package com.mineza.core.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update

import com.mineza.lib.db.entities.ClazzContentJoin

@Dao
abstract class ClazzContentJoinDao : BaseDao<ClazzContentJoin> {

    @Update
    abstract fun update(entity: ClazzContentJoin)

    /**
     * The subquery stamps each changed row with the client id that AppDatabase_Repo wrote into
     * SyncNode, even when the caller goes round the repository.
     */
    @Query("""UPDATE ClazzContentJoin 
                       SET ccjActive = :toggleVisibility, 
                           ccjLastChangedBy = (SELECT nodeClientId FROM SyncNode LIMIT 1) 
                     WHERE ccjContentEntryUid IN (:selectedItem)""")
    abstract suspend fun toggleVisibilityClazzContent(toggleVisibility: Boolean, selectedItem: List<Long>)

    @Query("""
        SELECT ccjContentEntryUid 
          FROM ClazzContentJoin
         WHERE ccjClazzUid = :clazzUid
           AND ccjActive
    """)
    abstract suspend fun listOfEntriesInClazz(clazzUid: Long): List<Long>
}
