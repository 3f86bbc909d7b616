package com.mineza.lib.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A one-time password sent for authId; its key is the row id that the insert returns.
 */
@Entity
class BulkSmsOtp {

    @PrimaryKey(autoGenerate = true)
    var otpUid: Long = 0

    var authId: String = ""

    var otp: Int = 0

    var timeStamp: Long = 0
}
