/*
 * Room data access for a person's job-category preferences, marked for repository generation. A
 * uid lookup backs a toggle that deletes a stored preference or else inserts the given one. The
 * joined queries return job categories with their title in one language and the person's
 * preference rows. Results come either as observable DoorLiveData or as a one-shot suspend list.
 * Two of these queries also count JobEntry rows per category as vacancies.
 */
package com.mineza.core.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.mineza.door.DoorLiveData
import com.mineza.door.annotation.Repository
import com.mineza.lib.db.entities.CategoryPreference
import com.mineza.lib.db.entities.JobCategoryWithPreference

@Dao
@Repository
abstract class CategoryPreferenceDao : BaseDao<CategoryPreference> {

    @Insert
    abstract suspend fun insertListAsync(entityList: List<CategoryPreference>)

    @Update
    abstract fun update(entity: CategoryPreference)

    @Delete
    abstract suspend fun delete(entity: CategoryPreference)

    @Query("SELECT * FROM CategoryPreference WHERE prefUid = :prefUid")
    abstract suspend fun findByUid(prefUid: Long): CategoryPreference?

    // Toggles the preference: removes it if already stored, otherwise inserts it
    suspend fun insertDeleteAsync(preference: CategoryPreference){
        // Presence is judged by prefUid alone. The lookup and the following delete or insert are
        // separate calls.
        val mPreference = findByUid(preference.prefUid)
        if (mPreference != null){
            delete(preference)
        }else{
            insertAsync(preference)
        }
    }


    @Query("""
            SELECT JobCategory.*, JobCategoryTitle.*, CategoryPreference.*, 
                (SELECT count(*) FROM JobEntry 
                    WHERE jobCatUid = JobCategory.catUid) as vacancies 
            FROM JobCategory
                LEFT JOIN JobCategoryTitle ON JobCategoryTitle.titleCatUid = JobCategory.catUid 
                    AND JobCategoryTitle.titleLangUid = :langUid
                LEFT JOIN CategoryPreference ON JobCategory.catUid = CategoryPreference.prefCatUid
                    AND CategoryPreference.prefPersonUid = :personUid
        """)
    /**
     * Both joins are LEFT with their filters in the ON clause, so every JobCategory is kept even
     * with no title in langUid or no preference for personUid. In that case those columns come
     * back null. langUid defaults to 10000 when not given.
     */
    abstract fun findWithPersonUid(personUid: Long, langUid: Long = 10000): DoorLiveData<List<JobCategoryWithPreference>>


    /**
     * Unlike findWithPersonUid, the personUid filter is in WHERE, so only categories the person
     * holds a preference for are returned. Vacancies is fixed at 0 rather than counted.
     */
    @Query("SELECT JobCategory.*,JobCategoryTitle.*,CategoryPreference.*, 0 as vacancies FROM JobCategory LEFT JOIN CategoryPreference ON JobCategory.catUid = CategoryPreference.prefCatUid LEFT JOIN JobCategoryTitle ON JobCategoryTitle.titleCatUid = JobCategory.catUid AND JobCategoryTitle.titleLangUid = :langUid WHERE CategoryPreference.prefPersonUid = :personUid")
    abstract fun findCategoryPreference(personUid: Long, langUid: Long = 10000L): DoorLiveData<List<JobCategoryWithPreference>>

    @Query("SELECT CategoryPreference.prefCatUid FROM CategoryPreference WHERE CategoryPreference.prefPersonUid = :personUid")
    abstract suspend fun findAllPrefUids(personUid:Long): List<Long>

    @Query("""
            SELECT JobCategory.*, JobCategoryTitle.*, CategoryPreference.*, 
                (SELECT count(*) FROM JobEntry 
                    WHERE jobCatUid = JobCategory.catUid) as vacancies 
            FROM JobCategory
                LEFT JOIN JobCategoryTitle ON JobCategoryTitle.titleCatUid = JobCategory.catUid 
                    AND JobCategoryTitle.titleLangUid = :langUid
                LEFT JOIN CategoryPreference ON JobCategory.catUid = CategoryPreference.prefCatUid
                    AND CategoryPreference.prefPersonUid = :personUid
        """)
    /**
     * The same query as findWithPersonUid, returned once as a suspend list instead of as
     * observable data.
     */
    abstract suspend fun findWithPersonUidList(personUid: Long, langUid: Long = 10000): List<JobCategoryWithPreference>


}
