package com.mineza.lib.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A vacancy in category jobCatUid, offered by the company jobOrgUid.
 */
@Entity
class JobEntry {

    @PrimaryKey
    var jobUid: Long = 0

    var jobCatUid: Long = 0

    var jobOrgUid: Long = 0
}
