/*
 * Room DAO for Notification rows. It looks up rows by notUid or by noExtra code, deletes them, and
 * lists them paged or live, joined through JobApplication and JobEntry to the owning Company. Two
 * listing methods share DEF_QUERY, so editing that string changes both. insertUpdate combines
 * findByUid with insertAsync and updateAsync from BaseDao.
 */
package com.mineza.core.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Update

import com.mineza.door.DoorDataSourceFactory
import com.mineza.door.DoorLiveData
import com.mineza.door.annotation.Repository
import com.mineza.lib.db.entities.Notification
import com.mineza.lib.db.entities.NotificationWithCompany

@Repository
@Dao
abstract class NotificationDao : BaseDao<Notification> {

    @Update
    abstract fun update(entity: Notification)

    @Query("SELECT * FROM Notification WHERE notUid = :notUid")
    abstract suspend fun findByUid(notUid: Long) : Notification?

    @Query("SELECT * FROM Notification WHERE noExtra = :refCode")
    abstract suspend fun findByRefCode(refCode: String): Notification?

    @Query(DEF_QUERY)
    abstract fun findAllNotificationWithCompanyOrPersonUid(applicationUids: List<Long>,
        status: List<Int>, types: List<Int>): DoorDataSourceFactory<Int, NotificationWithCompany>

    /**
     * The LEFT JOINs keep a notification even when it has no matching application, job or company.
     * In that case the Company columns come back null.
     */
    @Query("""
        SELECT Notification.*, Company.*
          FROM Notification 
               LEFT JOIN JobApplication ON Notification.notApplicationUid = JobApplication.appUid
               LEFT JOIN JobEntry ON JobEntry.jobUid = JobApplication.appJobUid
               LEFT JOIN Company ON Company.compUid = JobEntry.jobOrgUid
          WHERE Notification.noExtra = :affiliateCode
    """)
    abstract fun findAllAffiliateNotification(affiliateCode: String): DoorDataSourceFactory<Int, NotificationWithCompany>


    /**
     * The defaults limit the live list to interview notifications in the four listed statuses.
     * Callers can pass other lists to widen or narrow it.
     */
    @Query(DEF_QUERY)
    abstract fun findNotificationWithUidsLive(
        applicationUids: List<Long>,
        status: List<Int> = listOf(
            Notification.STATUS_PENDING,
            Notification.STATUS_DECLINED,
            Notification.STATUS_ACCEPTED,
            Notification.STATUS_RESCHEDULED,
        ),
        types: List<Int> = listOf(Notification.TYPE_INTERVIEW)
    ) : DoorLiveData<List<NotificationWithCompany>>

    @Delete
    abstract suspend fun delete(notification: Notification)

    /**
     * Returns true when no row with this notUid existed and one was inserted, and false when the
     * existing row was updated. The lookup and the write are separate calls.
     */
    suspend fun insertUpdate(notification: Notification): Boolean{
        val mNotification = findByUid(notification.notUid)
        return if (mNotification == null){
            insertAsync(notification)
            true
        }else{
            updateAsync(notification)
            false
        }
    }

    companion object{
        /**
         * The comma join to JobApplication is an inner join, so notifications without a matching
         * application are dropped, unlike in findAllAffiliateNotification. Results are newest
         * first by notTimeStamp.
         */
        const val DEF_QUERY = "SELECT Company.*, Notification.*  FROM Notification,JobApplication LEFT JOIN JobEntry ON JobEntry.jobUid = JobApplication.appJobUid LEFT JOIN Company ON Company.compUid = JobEntry.jobOrgUid WHERE Notification.notApplicationUid = JobApplication.appUid AND Notification.notApplicationUid IN(:applicationUids) AND Notification.notStatus IN(:status) AND Notification.notType IN (:types) ORDER BY Notification.notTimeStamp DESC"
    }
}
