package com.mineza.lib.db.entities

import androidx.room.Embedded

/**
 * A category with its title in the asked language and the person's preference, each null when
 * the LEFT JOIN finds none, and the number of its vacancies.
 */
class JobCategoryWithPreference : JobCategory() {

    @Embedded
    var title: JobCategoryTitle? = null

    @Embedded
    var preference: CategoryPreference? = null

    var vacancies: Int = 0
}
