/*
 * Tests the plain category-preference DAO over seeded categories, titles and jobs: toggling a
 * person's preference, the per-person category rows as a list and as live data, and plain writes.
 */
package com.mineza.core.db

import com.mineza.lib.db.entities.CategoryPreference
import com.mineza.lib.db.entities.JobCategoryWithPreference
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryPreferenceDaoTest {

    private val db = memoryDb()
    private val dao = db.categoryPreferenceDao

    /**
     * Categories 1 to 3; titles go in as (uid, category, language, text), so category 1 has titles
     * in languages 10000 and 20, category 2 one in 10000 and category 3 none; the jobs give
     * category 1 two vacancies, category 2 one and category 3 none.
     */
    init {
        (1L..3L).forEach { db.put("JobCategory", it) }
        db.put("JobCategoryTitle", 1, 1, 10000, "Driver")
        db.put("JobCategoryTitle", 2, 1, 20, "Chauffeur")
        db.put("JobCategoryTitle", 3, 2, 10000, "Cook")
        db.put("JobEntry", 1, 1, 0)
        db.put("JobEntry", 2, 1, 0)
        db.put("JobEntry", 3, 2, 0)
    }

    private fun pref(uid: Long, cat: Long, person: Long) =
        CategoryPreference().apply { prefUid = uid; prefCatUid = cat; prefPersonUid = person }

    /** catUid, title, preferred category, vacancies */
    private fun List<JobCategoryWithPreference>?.seen() = this!!.sortedBy { it.catUid }
        .map { listOf(it.catUid, it.title?.titleText, it.preference?.prefCatUid, it.vacancies) }

    @After
    fun close() = db.close()

    @Test
    fun togglesAPreferenceAndListsCategoriesWithIt() = runBlocking {
        val live = dao.findWithPersonUid(7).observed()
        val preferred = dao.findCategoryPreference(7).observed()
        // Person 7 prefers category 2; person 8's preference for category 1 must not show in
        // person 7's rows.
        dao.insertDeleteAsync(pref(1, 2, 7))
        dao.insertDeleteAsync(pref(2, 1, 8))

        val expected = listOf(listOf(1L, "Driver", null, 2), listOf(2L, "Cook", 2L, 1),
            listOf<Any?>(3L, null, null, 0))
        assertEquals(expected, dao.findWithPersonUidList(7).seen())
        assertEquals(expected, live().seen())
        // This query yields only preferred categories and leaves vacancies at 0 even though
        // category 2 has a job.
        assertEquals(listOf(listOf(2L, "Cook", 2L, 0)), preferred().seen())
        // Gives category uids, here 2, not the preference uid 1.
        assertEquals(listOf(2L), dao.findAllPrefUids(7))
        assertEquals("Chauffeur", dao.findWithPersonUidList(8, 20).seen()[0][1])

        // Inserting the same preference again deletes it.
        dao.insertDeleteAsync(pref(1, 2, 7))
        assertNull(dao.findByUid(1))
        assertEquals(listOf(null, null, null), live().seen().map { it[2] })
        assertEquals(emptyList<Long>(), dao.findAllPrefUids(7))
    }

    @Test
    fun storesUpdatesAndDeletesPreferences() = runBlocking {
        dao.insertListAsync(listOf(pref(1, 1, 7), pref(2, 2, 7)))
        dao.update(pref(1, 3, 7))
        assertEquals(3L, dao.findByUid(1)?.prefCatUid)
        dao.delete(pref(2, 2, 7))
        assertEquals(listOf(3L), dao.findAllPrefUids(7))
    }
}
