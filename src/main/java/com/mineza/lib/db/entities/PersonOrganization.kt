package com.mineza.lib.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Joins person poPersonUid to organisation poOrgUid; its key is the row id that the insert returns.
 */
@Entity
class PersonOrganization {

    @PrimaryKey(autoGenerate = true)
    var poUid: Long = 0

    var poPersonUid: Long = 0

    var poOrgUid: Long = 0
}
