/*
 * Checks which actions a video option entry accepts in each state. Downloaded takes Delete but
 * refuses Download, NotDownloaded does the reverse, Downloading refuses Download and Deleting
 * refuses Delete.
 */
package com.bitmovin.player.offline5

import com.bitmovin.player.api.deficiency.exception.IllegalOperationException
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.google.android.exoplayer2.offline.StreamKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OfflineOptionEntryTest {
    /**
     * Every entry has the same video fields; only the state passed in differs.
     */
    private fun entry(state: OfflineOptionEntryState) =
        VideoOptionEntry("v1", 800_000, "video/mp4", "avc1", null, 1280, 720, 25f, StreamKey(0, 0, 0), state)

    /**
     * Passes only if the setter throws IllegalOperationException; an accepted action fails the
     * test, and any other exception escapes and fails it as well.
     */
    private fun refused(entry: VideoOptionEntry, action: OfflineOptionEntryAction) {
        try {
            entry.action = action
            fail("$action accepted in ${entry.state}")
        } catch (expected: IllegalOperationException) {
        }
    }

    @Test
    fun actionsFollowTheEntryState() {
        val downloaded = entry(OfflineOptionEntryState.Downloaded)
        downloaded.action = OfflineOptionEntryAction.Delete
        refused(downloaded, OfflineOptionEntryAction.Download)
        // a refused action leaves the chosen one in place; null clears it
        assertEquals(OfflineOptionEntryAction.Delete, downloaded.action)
        downloaded.action = null
        assertNull(downloaded.action)

        val notDownloaded = entry(OfflineOptionEntryState.NotDownloaded)
        refused(notDownloaded, OfflineOptionEntryAction.Delete)
        notDownloaded.action = OfflineOptionEntryAction.Download
        assertEquals(OfflineOptionEntryAction.Download, notDownloaded.action)

        // Fresh entries here, so a refusal cannot come from an action set earlier.
        refused(entry(OfflineOptionEntryState.Downloading), OfflineOptionEntryAction.Download)
        refused(entry(OfflineOptionEntryState.Deleting), OfflineOptionEntryAction.Delete)
    }
}
