package com.mineza.door

/**
 * A repository that also hands out new primary keys, one table at a time.
 */
interface DoorDatabaseSyncRepository : DoorDatabaseRepository {

    fun nextId(tableId: Int): Long

    suspend fun nextIdAsync(tableId: Int): Long
}
