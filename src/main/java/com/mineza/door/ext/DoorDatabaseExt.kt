package com.mineza.door.ext

import com.mineza.door.DoorDatabase

/**
 * True only for a database that its builder marked as the primary copy; false for a client.
 */
val DoorDatabase.syncableAndPrimary: Boolean
    get() = primary
