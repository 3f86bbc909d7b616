package com.mineza.lib.db.entities

import androidx.room.Embedded

/**
 * A notification with the company of its job, null when the joins find none.
 */
class NotificationWithCompany : Notification() {

    @Embedded
    var company: Company? = null
}
