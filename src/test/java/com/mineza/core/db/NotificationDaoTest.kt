/*
 * Tests the plain notification DAO: insert-or-update by uid, paged lists filtered by application,
 * status and type or by affiliate code, lookup by reference code, and a live list that follows
 * updates and deletes. The seed data joins application 100 to job 10 and the company Acme;
 * application 101 points at job 99, which has no row.
 */
package com.mineza.core.db

import androidx.paging.PositionalDataSource
import com.mineza.door.DoorDataSourceFactory
import com.mineza.lib.db.entities.Notification
import com.mineza.lib.db.entities.Notification.Companion.STATUS_ACCEPTED
import com.mineza.lib.db.entities.Notification.Companion.STATUS_DECLINED
import com.mineza.lib.db.entities.Notification.Companion.STATUS_PENDING
import com.mineza.lib.db.entities.Notification.Companion.TYPE_INTERVIEW
import com.mineza.lib.db.entities.NotificationWithCompany
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationDaoTest {

    private val db = memoryDb()
    private val dao = db.notificationDao

    init {
        db.put("Company", 1, "Acme")
        db.put("JobEntry", 10, 0, 1)
        db.put("JobApplication", 100, 10)
        db.put("JobApplication", 101, 99)
    }

    private fun note(uid: Long, app: Long, status: Int, time: Long, type: Int = TYPE_INTERVIEW,
            code: String? = null) = Notification().apply {
        notUid = uid; notApplicationUid = app; notStatus = status; notTimeStamp = time
        notType = type; noExtra = code
    }

    /** notUid and company name of each row of the first page */
    private fun DoorDataSourceFactory<Int, NotificationWithCompany>.firstPage(): List<Pair<Long, String?>> {
        // Loads positions 0 to 9 and reads the result right after loadRange returns, so the
        // callback must have run by then.
        var page = emptyList<NotificationWithCompany>()
        (create() as PositionalDataSource).loadRange(PositionalDataSource.LoadRangeParams(0, 10),
            object : PositionalDataSource.LoadRangeCallback<NotificationWithCompany>() {
                override fun onResult(data: List<NotificationWithCompany>) { page = data }
            })
        return page.map { it.notUid to it.company?.compName }
    }

    @After
    fun close() = db.close()

    @Test
    fun savesFindsAndListsNotifications() = runBlocking {
        // True for a new uid; false when the uid exists and the row is updated, as the timestamp
        // 15 shows.
        assertTrue(dao.insertUpdate(note(1, 100, STATUS_PENDING, 10)))
        assertFalse(dao.insertUpdate(note(1, 100, STATUS_PENDING, 15)))
        assertEquals(15L, dao.findByUid(1)?.notTimeStamp)
        // Note 4 has status 9, note 5 type 2 and note 6 application 0, so the filtered list drops
        // all three.
        listOf(note(2, 100, STATUS_ACCEPTED, 30, code = "REF2"), note(3, 101, STATUS_DECLINED, 20),
            note(4, 100, 9, 40), note(5, 100, STATUS_PENDING, 50, type = 2),
            note(6, 0, STATUS_PENDING, 60, code = "AFF1"), note(7, 100, STATUS_PENDING, 5, code = "AFF1")
        ).forEach { dao.insertUpdate(it) }

        // Newest first, by timestamps 30, 20, 15 and 5; note 3 has no company because job 99 is
        // missing.
        assertEquals(listOf(2L to "Acme", 3L to null, 1L to "Acme", 7L to "Acme"),
            dao.findAllNotificationWithCompanyOrPersonUid(listOf(100, 101),
                listOf(STATUS_PENDING, STATUS_ACCEPTED, STATUS_DECLINED), listOf(TYPE_INTERVIEW)).firstPage())
        // Note 6 has no application row, so its company is null; the rows are compared as a set,
        // so order is not checked.
        assertEquals(setOf(6L to null, 7L to "Acme"), dao.findAllAffiliateNotification("AFF1").firstPage().toSet())
        assertEquals(2L, dao.findByRefCode("REF2")?.notUid)

        val live = dao.findNotificationWithUidsLive(listOf(100, 101)).observed()
        assertEquals(listOf(2L, 3L, 1L, 7L), live()!!.map { it.notUid })
        // Status 9 takes note 3 out of the live list, and the delete needs only the key.
        dao.update(note(3, 101, 9, 20))
        dao.delete(note(1, 0, 0, 0))
        assertEquals(listOf(2L, 7L), live()!!.map { it.notUid })
        assertNull(dao.findByUid(1))
    }
}
