/*
 * Tests the repository-wrapped person-organisation DAO: inside one transaction each of its seven
 * write methods must give one notice, and after the commit the rows must hold the last written
 * values.
 */
package com.mineza.core.db

import com.mineza.lib.db.entities.PersonOrganization
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersonOrganizationDaoRepoTest {

    private val db = memoryDb()
    private val dao = repoOn(db).personOrganizationDao

    private fun po(person: Long, org: Long) =
        PersonOrganization().apply { poPersonUid = person; poOrgUid = org }

    @After
    fun close() = db.close()

    @Test
    fun everyWriteReachesTheTableAndAnnouncesIt() {
        val heard = db.heard("PersonOrganization")
        // Inside a transaction Room's own notice waits for the end: all heard comes from the
        // repository.
        db.runInTransaction {
            runBlocking {
                // Keeps the row id from each insert so the updates below match stored rows.
                val first = po(1, 10).apply { poUid = dao.insert(this) }
                val second = po(2, 20).apply { poUid = dao.insertAsync(this) }
                dao.insertList(listOf(po(3, 30)))
                dao.insertListAsync(listOf(po(4, 40)))
                dao.update(first.apply { poOrgUid = 11 })
                // Returns the number of rows changed.
                assertEquals(1, dao.updateAsync(second.apply { poOrgUid = 21 }))
                dao.updateList(listOf(first.apply { poOrgUid = 12 }))
                assertEquals(List(7) { setOf("PersonOrganization") }, heard)
            }
        }
        // Person 1 ends with organisation 12 because updateList ran last; person 2 ends with 21.
        assertEquals(listOf(listOf(1L, 12L), listOf(2L, 21L), listOf(3L, 30L), listOf(4L, 40L)),
            db.rows("SELECT poPersonUid, poOrgUid FROM PersonOrganization ORDER BY poPersonUid"))
    }
}
