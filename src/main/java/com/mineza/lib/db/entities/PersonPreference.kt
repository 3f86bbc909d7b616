package com.mineza.lib.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * uid comes from the repository; prefLcb is the client that last changed the row, prefLcsn and
 * prefPcsn its local and primary change counters.
 */
@Entity
class PersonPreference {

    @PrimaryKey
    var uid: Long = 0

    var prefLcb: Int = 0

    var prefLcsn: Long = 0

    var prefPcsn: Long = 0
}
