/*
 * Checks that MessageIdMap maps ids to message keys and gives null for an unknown id, and that
 * getIdMap returns all 1115 entries in a different map object from the private strMap field, which
 * is read by reflection.
 */
package com.mineza.core.generated.locale

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test

class MessageIdMapTest {

    @Test
    fun givesTheKeyOfAnIdAndTheWholeTableAsACopy() {
        assertEquals("cancel", MessageIdMap.get(2019))
        assertEquals("added_to_class_content", MessageIdMap.get(3099))
        assertNull(MessageIdMap.get(-1))

        val idMap = MessageIdMap.getIdMap()
        assertEquals(1115, idMap.size)
        assertEquals("my_content", idMap[3064])
        assertNotSame(idMap, MessageIdMap::class.java.getDeclaredField("strMap")
            .apply { isAccessible = true }.get(MessageIdMap))
    }
}
