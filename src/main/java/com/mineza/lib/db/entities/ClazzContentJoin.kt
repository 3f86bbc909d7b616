package com.mineza.lib.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Puts content entry ccjContentEntryUid in class ccjClazzUid; ccjUid comes from the repository.
 */
@Entity
class ClazzContentJoin {

    @PrimaryKey
    var ccjUid: Long = 0

    var ccjContentEntryUid: Long = 0

    var ccjClazzUid: Long = 0

    var ccjActive: Boolean = true

    var ccjLastChangedBy: Int = 0

    var ccjMasterChangeSeqNum: Long = 0

    var ccjLocalChangeSeqNum: Long = 0
}
