/*
 * Runs BitmovinTrackSelector once over a single video group for one renderer that handles every
 * format, with video bitrate capped at 1.5 Mbps. It checks that the adaptive selection holds only
 * the renditions under the cap, and that the fallback listener hears about the one left out. The
 * selector is set up in order before selectTracks: codec priorities, fallback listener, then init
 * with a bandwidth meter, then parameters.
 */
package com.bitmovin.player.trackselection

import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.SinglePeriodTimeline
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.MimeTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BitmovinTrackSelectorTest {
    /**
     * Reports every format as handled with seamless adaptation, so the bitrate cap is the only
     * thing that removes a format.
     */
    private val videoRenderer = object : RendererCapabilities {
        override fun getName() = "video"
        override fun getTrackType() = C.TRACK_TYPE_VIDEO
        override fun supportsFormat(format: Format) = RendererCapabilities.create(
            C.FORMAT_HANDLED, RendererCapabilities.ADAPTIVE_SEAMLESS, RendererCapabilities.TUNNELING_NOT_SUPPORTED)
        override fun supportsMixedMimeTypeAdaptation() = RendererCapabilities.ADAPTIVE_NOT_SEAMLESS
    }

    /**
     * Width is derived from height at 16:9, e.g. 720 → 1280; only the peak bitrate is set, so the
     * format's bitrate equals it.
     */
    private fun video(id: String, bitrate: Int, height: Int) = Format.Builder().setId(id)
        .setSampleMimeType(MimeTypes.VIDEO_H264).setCodecs("avc1.64001f").setPeakBitrate(bitrate)
        .setWidth(height * 16 / 9).setHeight(height).build()

    @Test
    fun qualitiesAboveTheMaxSelectableBitrateAreLeftOutAndReported() {
        val dropped = mutableListOf<String>()
        val selector = BitmovinTrackSelector(ListenerAdaptiveTrackSelection.Factory())
        selector.setAudioCodecPriorities(mutableMapOf())
        selector.setVideoCodecPriorities(mutableMapOf())
        // Records the id of each format the selector leaves out.
        selector.setFallbackListener { _, format -> dropped.add(format.id!!) }
        // The invalidation listener does nothing; init has to run before selectTracks.
        selector.init({}, DefaultBandwidthMeter.Builder(ApplicationProvider.getApplicationContext()).build())
        // 1_500_000 lets 500_000 and 1_000_000 through and leaves 3_000_000 (1080p) out.
        selector.setParameters(selector.buildUponParameters().setMaxVideoBitrate(1_500_000))
        // A 10 s static, seekable single-period timeline that supplies the period id below.
        val timeline = SinglePeriodTimeline(10_000_000L, true, false, false, null, MediaItem.fromUri("http://127.0.0.1/v.mpd"))
        val groups = TrackGroupArray(TrackGroup(video("360p", 500_000, 360), video("720p", 1_000_000, 720), video("1080p", 3_000_000, 1080)))

        val result = selector.selectTracks(arrayOf(videoRenderer), groups, MediaSource.MediaPeriodId(timeline.getUidOfPeriod(0)), timeline)

        val selection = result.selections[0]!!
        assertTrue(selection is ListenerAdaptiveTrackSelection)
        // Compared as a set, so the order of formats inside the selection does not matter.
        assertEquals(setOf("360p", "720p"), (0 until selection.length()).map { selection.getFormat(it).id }.toSet())
        // 1080p is reported exactly once.
        assertEquals(listOf("1080p"), dropped)
    }
}
