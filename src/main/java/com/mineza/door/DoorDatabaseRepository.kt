package com.mineza.door

/**
 * What the repository DAOs report to after each write.
 */
interface DoorDatabaseRepository {

    fun handleTableChanged(tableName: String)
}
