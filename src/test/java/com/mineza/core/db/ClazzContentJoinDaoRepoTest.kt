/*
 * Tests the repository-wrapped class-content DAO for client 42: inserts give ids and stamp the
 * writer, toggles hide and show entries, and updates clear the local change counter on a client
 * but the master counter on a primary database.
 */
package com.mineza.core.db

import com.mineza.lib.db.entities.ClazzContentJoin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClazzContentJoinDaoRepoTest {

    private val db = memoryDb()
    private val dao = repoOn(db, clientId = 42).clazzContentJoinDao

    /**
     * Counters 3 and 4 let each test see which one a write clears.
     */
    private fun join(entry: Long, clazz: Long, uid: Long = 0) = ClazzContentJoin().apply {
        ccjUid = uid; ccjContentEntryUid = entry; ccjClazzUid = clazz
        ccjLocalChangeSeqNum = 3; ccjMasterChangeSeqNum = 4
    }

    private fun stored(uid: Long) = db.rows("SELECT ccjLastChangedBy, ccjLocalChangeSeqNum, " +
        "ccjMasterChangeSeqNum FROM ClazzContentJoin WHERE ccjUid = ?", uid).single()

    @After
    fun close() = db.close()

    @Test
    fun addsHidesAndListsClassContent() = runBlocking {
        val joins = listOf(join(100, 1), join(101, 1), join(102, 2, uid = 5))
        dao.insertList(joins)
        val async = join(103, 1)
        dao.insertAsync(async)
        // Reads the ids back from the objects, where the repository put them; a preset uid such as
        // 5 is kept.
        val ids = (joins + async).map { it.ccjUid }
        assertEquals(5L, ids[2])
        assertEquals(4, ids.toSet().size)
        assertEquals(listOf(42L, 3L, 4L), stored(ids[0]))

        // Goes round the repository, yet the toggle still stamps this row with 42 through
        // SyncNode.
        db.clazzContentJoinDao.insert(join(104, 1, uid = 6))
        dao.toggleVisibilityClazzContent(false, listOf(100, 103, 104))
        // Entries 100, 103 and 104 are hidden and 102 belongs to class 2, leaving 101.
        assertEquals(listOf(101L), dao.listOfEntriesInClazz(1))
        assertEquals(42L, stored(6)[0])
        dao.toggleVisibilityClazzContent(true, listOf(100))
        assertEquals(setOf(100L, 101L), dao.listOfEntriesInClazz(1).toSet())
    }

    @Test
    fun updatesClearTheLocalCounterOnAClientAndTheMasterOneOnThePrimary() = runBlocking {
        val row = join(100, 1, uid = 1).also { dao.insert(it) }
        dao.update(row)
        assertEquals(listOf(42L, 0L, 4L), stored(1))

        // From here on the database counts as primary, so updates clear ccjMasterChangeSeqNum
        // instead.
        db.primary = true
        dao.updateAsync(join(100, 1, uid = 1))
        assertEquals(listOf(42L, 3L, 0L), stored(1))
        dao.updateList(listOf(join(100, 1, uid = 1)))
        assertEquals(listOf(42L, 3L, 0L), stored(1))
    }
}
