/*
 * Checks the repository-wrapped one-time-password DAO on an in-memory database: lookups return the
 * newest match, deletes stay within one auth id, and every write, but no read, tells table
 * observers.
 */
package com.mineza.core.db

import com.mineza.lib.db.entities.BulkSmsOtp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BulkSmsOtpDaoRepoTest {

    private val db = memoryDb()
    private val dao = repoOn(db).bulkSmsOtpDao

    private fun otp(auth: String, code: Int, time: Long) =
        BulkSmsOtp().apply { authId = auth; otp = code; timeStamp = time }

    @After
    fun close() = db.close()

    @Test
    fun findsTheNewestMatchAndDeletesOneAuthIdsRows() = runBlocking {
        // Two rows share an auth id and code at times 10 and 20; the row for a second auth id at
        // time 30 must survive the delete below.
        dao.insert(otp("+255700000001", 4821, 10))
        dao.insertAsync(otp("+255700000001", 4821, 20))
        dao.insertList(listOf(otp("+255700000002", 4821, 30)))

        // DESC LIMIT 1 picks timestamp 20 over 10.
        assertEquals(20L, dao.findByAuthAndOtp("+255700000001", 4821)?.timeStamp)
        assertNull(dao.findByAuthAndOtp("+255700000001", 1111))

        dao.deleteAllByAuthId("+255700000001")
        assertNull(dao.findByAuthAndOtp("+255700000001", 4821))
        assertEquals(30L, dao.findByAuthAndOtp("+255700000002", 4821)?.timeStamp)
    }

    @Test
    fun everyWriteAndNoReadAnnouncesTheTable() {
        val heard = db.heard("BulkSmsOtp")
        // Inside a transaction Room's own notice waits for the end, so all that is heard here
        // comes from the repository.
        db.runInTransaction {
            runBlocking {
                val row = otp("a", 1, 1)
                // Keeps the generated id so the three updates below match a stored row.
                row.otpUid = dao.insert(row)
                dao.insertAsync(otp("a", 2, 2))
                dao.insertList(listOf(otp("a", 3, 3)))
                dao.update(row)
                assertEquals(1, dao.updateAsync(row))
                dao.updateList(listOf(row))
                assertEquals(6, heard.size)

                // A read must not add a notice.
                dao.findByAuthAndOtp("a", 1)
                assertEquals(6, heard.size)

                dao.deleteAllByAuthId("a")
                // Seven writes give seven notices, each naming only BulkSmsOtp.
                assertEquals(List(7) { setOf("BulkSmsOtp") }, heard)
            }
        }
    }
}
