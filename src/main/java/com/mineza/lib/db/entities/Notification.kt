package com.mineza.lib.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A notification about application notApplicationUid. notUid is the caller's: the DAO looks it up
 * before it writes. noExtra holds a reference code, such as an affiliate code.
 */
@Entity
open class Notification {

    @PrimaryKey
    var notUid: Long = 0

    var noExtra: String? = null

    var notApplicationUid: Long = 0

    var notStatus: Int = 0

    var notType: Int = 0

    var notTimeStamp: Long = 0

    companion object {

        const val STATUS_PENDING = 1

        const val STATUS_DECLINED = 2

        const val STATUS_ACCEPTED = 3

        const val STATUS_RESCHEDULED = 4

        const val TYPE_INTERVIEW = 1
    }
}
