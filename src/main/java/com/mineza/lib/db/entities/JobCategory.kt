/*
 * Room table of category keys; open so JobCategoryWithPreference can extend it.
 */
package com.mineza.lib.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
open class JobCategory {

    @PrimaryKey
    var catUid: Long = 0
}
