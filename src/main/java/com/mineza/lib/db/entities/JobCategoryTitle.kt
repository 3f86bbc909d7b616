package com.mineza.lib.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The title of category titleCatUid in language titleLangUid.
 */
@Entity
class JobCategoryTitle {

    @PrimaryKey
    var titleUid: Long = 0

    var titleCatUid: Long = 0

    var titleLangUid: Long = 0

    var titleText: String? = null
}
