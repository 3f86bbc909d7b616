package com.mineza.door

import androidx.room.RoomDatabase

/**
 * The Room database that the DAOs and their repositories are written against.
 */
abstract class DoorDatabase : RoomDatabase() {

    /**
     * Set by the code that builds the database when it is the primary copy; a client database
     * leaves it false.
     */
    @Volatile
    var primary: Boolean = false
}
