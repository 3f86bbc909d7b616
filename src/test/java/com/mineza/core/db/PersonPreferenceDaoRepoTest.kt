/*
 * Tests the repository-wrapped preference DAO: inserts get non-zero uids and stamp client 42,
 * client updates clear prefLcsn, and uids stay unique after a file database is reopened and
 * between clients.
 */
package com.mineza.core.db

import androidx.room.Room
import com.mineza.lib.db.entities.PersonPreference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PersonPreferenceDaoRepoTest {

    /**
     * A named file database, unlike memoryDb, keeps its IdCounter rows when it is closed and
     * reopened.
     */
    private fun fileDb() = Room.databaseBuilder(RuntimeEnvironment.getApplication(),
        AppDatabase::class.java, "prefs.db").allowMainThreadQueries().build()

    private fun stored(db: AppDatabase) =
        db.rows("SELECT uid, prefLcb, prefLcsn, prefPcsn FROM PersonPreference ORDER BY uid")

    @Test
    fun insertsGiveIdsAndStampsAndUpdatesClearTheLocalCounter() = runBlocking {
        val db = memoryDb()
        val dao = repoOn(db, clientId = 42).personPreferenceDao
        val pref = PersonPreference().apply { prefLcsn = 5; prefPcsn = 6 }
        val uid = dao.insert(pref)
        assertNotEquals(0L, uid)
        assertEquals(listOf(listOf(uid, 42L, 5L, 6L)), stored(db))

        dao.update(pref)
        // The update keeps prefPcsn at 6 and clears prefLcsn from 5 to 0.
        assertEquals(listOf(listOf(uid, 42L, 0L, 6L)), stored(db))
        db.close()
    }

    @Test
    fun idsStayUniqueAfterReopeningAndDifferBetweenClients() = runBlocking {
        var db = fileDb()
        val dao = repoOn(db, clientId = 42).personPreferenceDao
        val before = listOf(dao.insert(PersonPreference()), dao.insertAsync(PersonPreference()))
        db.close()

        db = fileDb()
        // A new repository for the same client on the reopened file; its ids must follow the two
        // issued before.
        val reopened = repoOn(db, clientId = 42).personPreferenceDao
        val list = listOf(PersonPreference(), PersonPreference())
        reopened.insertList(list)
        reopened.insertListAsync(listOf(PersonPreference()))
        assertEquals(5, stored(db).map { it[0] }.toSet().size)
        // Ordered by uid, the two earlier ids come first and the list's follow, so ids keep rising
        // after the reopen.
        assertEquals(before + list.map { it.uid }, stored(db).map { it[0] }.take(4))
        db.close()

        val other = memoryDb()
        // takeId puts the client id in the high 32 bits: client 42 starts at 42 shl 32 plus 1,
        // which is 180388626433, and client 7 at 30064771073, so the two ranges stay apart.
        val otherId = repoOn(other, clientId = 7).personPreferenceDao.insert(PersonPreference())
        assertFalse(otherId in before)
        other.close()
    }
}
