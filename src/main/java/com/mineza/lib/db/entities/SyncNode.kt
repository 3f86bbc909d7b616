package com.mineza.lib.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The one row that names this database's client id.
 */
@Entity
class SyncNode {

    @PrimaryKey
    var nodeClientId: Int = 0
}
