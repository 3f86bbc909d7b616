/*
 * Room write methods that the entity DAOs inherit; Room generates each body for the entity type.
 */
package com.mineza.core.db.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * The writes that every entity's DAO shares.
 */
interface BaseDao<T> {

    /**
     * REPLACE turns an insert on an existing key into delete-and-insert; the return is the new row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAsync(entity: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(entityList: List<T>)

    @Update
    fun updateList(entityList: List<T>)

    @Update
    suspend fun updateAsync(entity: T): Int
}
