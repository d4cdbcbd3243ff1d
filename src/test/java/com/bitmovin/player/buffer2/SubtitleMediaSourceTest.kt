/*
 * Writes a one-cue WebVTT file, wraps it in a SubtitleMediaSource with a chosen track id, and
 * drives the media source and period by hand: prepareSource yields the timeline, createPeriod
 * opens its first period, and then prepare, selectTracks and continueLoading follow in that order.
 * The period's onPrepared and onContinueLoadingRequested callbacks are ignored; instead the test
 * polls isLoading until loading stops or five seconds pass. The single sample stream is then read
 * twice: first the format, then one buffer holding the file's bytes.
 */
package com.bitmovin.player.buffer2

import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.FormatHolder
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.decoder.DecoderInputBuffer
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.SampleStream
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.FixedTrackSelection
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.util.MimeTypes
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubtitleMediaSourceTest {
    @Test
    fun aSideLoadedWebVttFileIsOfferedAndLoadedAsOneTextSample() {
        val vtt = "WEBVTT\n\n00:00.000 --> 00:02.000\nHello\n"
        val file = File.createTempFile("subs", ".vtt").apply { writeText(vtt) }
        val subtitle = MediaItem.SubtitleConfiguration.Builder(Uri.fromFile(file))
            .setMimeType(MimeTypes.TEXT_VTT).setLanguage("en").build()
        val source = SubtitleMediaSource.Factory(DefaultDataSource.Factory(ApplicationProvider.getApplicationContext()))
            .setTrackId("en-subs").createMediaSource(subtitle, 10_000_000L)
        assertEquals(MimeTypes.TEXT_VTT, source.format.sampleMimeType)
        // The track id set on the factory becomes the format's id, and the format can be read
        // before the source is prepared.
        assertEquals("en-subs", source.format.id)

        var timeline: com.google.android.exoplayer2.Timeline? = null
        // The timeline has to arrive during prepareSource itself; if it came later, the !! on the
        // next line would throw.
        source.prepareSource({ _, t -> timeline = t }, null, PlayerId.UNSET)
        // Period 0 is the only period; the allocator trims on reset and hands out 1024-byte
        // blocks, and the period starts at position 0.
        val period = source.createPeriod(MediaSource.MediaPeriodId(timeline!!.getUidOfPeriod(0)), DefaultAllocator(true, 1024), 0)
        period.prepare(object : MediaPeriod.Callback {
            override fun onPrepared(mediaPeriod: MediaPeriod) {}
            override fun onContinueLoadingRequested(source: MediaPeriod) {}
        }, 0)
        val group = period.trackGroups.get(0)
        // The language set on the subtitle configuration carries over into the group's format.
        assertEquals("en", group.getFormat(0).language)

        val streams = arrayOfNulls<SampleStream>(1)
        @Suppress("UNCHECKED_CAST")
        period.selectTracks(arrayOf<ExoTrackSelection>(FixedTrackSelection(group, 0)), booleanArrayOf(false), streams as Array<SampleStream>, booleanArrayOf(false), 0)
        period.continueLoading(0)
        val deadline = System.currentTimeMillis() + 5000
        // Loading runs off the test thread; every 10 ms the main looper is idled so posted
        // callbacks run, and after 5000 ms the loop gives up so a stuck load fails at the reads
        // below instead of hanging.
        while (period.isLoading && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val buffer = DecoderInputBuffer(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL)
        // A fresh FormatHolder gets the format first; only the second read returns sample data.
        assertEquals(C.RESULT_FORMAT_READ, streams[0]!!.readData(FormatHolder(), buffer, 0))
        assertEquals(C.RESULT_BUFFER_READ, streams[0]!!.readData(FormatHolder(), buffer, 0))
        // flip makes the bytes just written readable from position 0.
        buffer.flip()
        val bytes = ByteArray(buffer.data!!.remaining()).also { buffer.data!!.get(it) }
        // The sample is the raw file, header included, not cues already parsed.
        assertTrue(String(bytes).startsWith("WEBVTT"))
    }
}
