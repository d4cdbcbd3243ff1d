/*
 * Writes a key set id to a file through one DrmFileStorage, then reads, clears and reads again
 * through fresh instances on the same path, so what is kept lives in the file and not in one
 * instance.
 */
package com.bitmovin.player.drm

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrmFileStorageTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun offlineLicenceIsKeptUntilCleared() {
        val file = folder.root.resolve(".drm")
        val keySetId = byteArrayOf(1, 2, 3, 4, 5)
        DrmFileStorage(file).write(keySetId)
        // a new storage on the same file reads what the first one wrote
        assertArrayEquals(keySetId, DrmFileStorage(file).read())
        DrmFileStorage(file).clear()
        // After clear, read gives null, not an empty array.
        assertNull(DrmFileStorage(file).read())
    }
}
