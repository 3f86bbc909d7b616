package com.mineza.lib.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A person's preference for a job category. prefUid is the caller's: the DAO looks it up before
 * it writes.
 */
@Entity
class CategoryPreference {

    @PrimaryKey
    var prefUid: Long = 0

    var prefCatUid: Long = 0

    var prefPersonUid: Long = 0
}
