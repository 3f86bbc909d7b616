/*
 * Room DAO for person preferences, wrapped by AppDatabase_Repo.
 */
package com.mineza.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Update

import com.mineza.lib.db.entities.PersonPreference

@Dao
abstract class PersonPreferenceDao : BaseDao<PersonPreference> {

    /**
     * With no conflict strategy, Room aborts on an existing key.
     */
    @Insert
    abstract suspend fun insertListAsync(entityList: List<PersonPreference>)

    @Update
    abstract fun update(entity: PersonPreference)
}
