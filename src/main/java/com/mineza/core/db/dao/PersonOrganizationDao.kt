/*
 * Room DAO for person-to-organisation links, wrapped by AppDatabase_Repo.
 */
package com.mineza.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Update

import com.mineza.lib.db.entities.PersonOrganization

@Dao
abstract class PersonOrganizationDao : BaseDao<PersonOrganization> {

    /**
     * With no conflict strategy, Room aborts on an existing key.
     */
    @Insert
    abstract suspend fun insertListAsync(entityList: List<PersonOrganization>)

    @Update
    abstract fun update(entity: PersonOrganization)
}
