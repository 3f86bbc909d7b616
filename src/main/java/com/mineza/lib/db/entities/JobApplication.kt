/*
 * Room table linking each application appUid to the job appJobUid.
 */
package com.mineza.lib.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class JobApplication {

    @PrimaryKey
    var appUid: Long = 0

    var appJobUid: Long = 0
}
