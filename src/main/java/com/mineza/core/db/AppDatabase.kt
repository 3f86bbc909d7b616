/*
 * Declares the Room database: thirteen entity tables and six DAO getters whose implementations
 * Room generates. AppDatabase_Repo takes this database, wraps four of its DAOs and keeps its id
 * counters and client id in the IdCounter and SyncNode tables, so those two must stay in the
 * entity list.
 */
package com.mineza.core.db

import androidx.room.Database

import com.mineza.core.db.dao.BulkSmsOtpDao
import com.mineza.core.db.dao.CategoryPreferenceDao
import com.mineza.core.db.dao.ClazzContentJoinDao
import com.mineza.core.db.dao.NotificationDao
import com.mineza.core.db.dao.PersonOrganizationDao
import com.mineza.core.db.dao.PersonPreferenceDao
import com.mineza.door.DoorDatabase
import com.mineza.lib.db.entities.BulkSmsOtp
import com.mineza.lib.db.entities.CategoryPreference
import com.mineza.lib.db.entities.ClazzContentJoin
import com.mineza.lib.db.entities.Company
import com.mineza.lib.db.entities.JobApplication
import com.mineza.lib.db.entities.JobCategory
import com.mineza.lib.db.entities.JobCategoryTitle
import com.mineza.lib.db.entities.JobEntry
import com.mineza.lib.db.entities.Notification
import com.mineza.lib.db.entities.PersonOrganization
import com.mineza.lib.db.entities.PersonPreference
import com.mineza.lib.db.entities.SyncNode

/**
 * With exportSchema false Room writes no schema file; changing any listed entity's columns for an
 * existing install needs the version raised from 1.
 */
@Database(
    entities = [BulkSmsOtp::class, CategoryPreference::class, JobCategory::class,
        JobCategoryTitle::class, JobEntry::class, ClazzContentJoin::class, SyncNode::class,
        Notification::class, JobApplication::class, Company::class, PersonOrganization::class,
        PersonPreference::class, IdCounter::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : DoorDatabase() {

    abstract val bulkSmsOtpDao: BulkSmsOtpDao

    /**
     * Used without a repository wrapper; the tests call it straight from the database.
     */
    abstract val categoryPreferenceDao: CategoryPreferenceDao

    abstract val clazzContentJoinDao: ClazzContentJoinDao

    abstract val notificationDao: NotificationDao

    abstract val personOrganizationDao: PersonOrganizationDao

    abstract val personPreferenceDao: PersonPreferenceDao
}
