/*
 * Room table of companies keyed by compUid, with an optional name.
 */
package com.mineza.lib.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Company {

    @PrimaryKey
    var compUid: Long = 0

    var compName: String? = null
}
