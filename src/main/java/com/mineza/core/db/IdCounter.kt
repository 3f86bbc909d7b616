package com.mineza.core.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The last id that AppDatabase_Repo handed out for table tableId, kept in the database so that
 * ids stay unique after it is reopened.
 */
@Entity
class IdCounter {

    @PrimaryKey
    var tableId: Int = 0

    var lastId: Long = 0
}
