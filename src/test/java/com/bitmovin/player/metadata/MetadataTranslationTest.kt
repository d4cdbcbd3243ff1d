/*
 * Feeds raw ID3 and EMSG samples through the SDK's callback decoder factory, and an HLS playlist's
 * SCTE tags through MetadataUtils, then checks the SDK metadata that results: types, start times
 * and entries. decode() is the path both sample tests share. It captures what the factory's
 * callback reports and converts it with toMetadataParsedEvent. The playlist test calls shiftTimes
 * before excludeKnown. Its once-only check needs the same known set on every excludeKnown call.
 */
package com.bitmovin.player.metadata

import android.net.Uri
import com.bitmovin.player.api.metadata.emsg.EventMessage
import com.bitmovin.player.api.metadata.id3.TextInformationFrame
import com.bitmovin.player.api.metadata.scte.ScteMessage
import com.bitmovin.player.metadata2.MetadataCallbackDecoderFactory
import com.bitmovin.player.metadata2.MetadataEventsKt
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataDecoderFactory
import com.google.android.exoplayer2.metadata.MetadataInputBuffer
import com.google.android.exoplayer2.metadata.emsg.EventMessageEncoder
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import com.google.android.exoplayer2.util.MimeTypes
import java.nio.ByteBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Timed metadata of a stream becomes the SDK's metadata types: ID3 and EMSG samples as the renderer decodes them, SCTE tags of an HLS playlist. */
@RunWith(RobolectricTestRunner::class)
class MetadataTranslationTest {
    /** Decodes one sample through the decoder factory the SDK's renderers use, at 2 s of media time, as the source's parsed event. */
    private fun decode(mimeType: String, sample: ByteArray): Pair<com.bitmovin.player.api.metadata.Metadata, String> {
        // Filled by the factory's callback while decode() runs; if the callback never fires it
        // stays null and the !! below throws, failing the test.
        var decoded: Pair<Metadata, Double>? = null
        // Wraps ExoPlayer's default factory, so its real ID3 and EMSG decoders do the parsing; the
        // lambda receives the decoded Metadata and a Double time, which toMetadataParsedEvent
        // turns into the event's start time.
        val factory = MetadataCallbackDecoderFactory(MetadataDecoderFactory.DEFAULT) { metadata, time -> decoded = metadata to time }
        // The sample time is a large fixed offset plus 2_000_000 µs; the assertions expect a start
        // time of 2.0, so only the 2 s part reaches the event.
        val buffer = MetadataInputBuffer().apply { data = ByteBuffer.wrap(sample); timeUs = 1_000_000_000_000L + 2_000_000L }
        // The format carries only the sample MIME type, which is what makes the default factory
        // pick the ID3 or the EMSG decoder.
        factory.createDecoder(Format.Builder().setSampleMimeType(mimeType).build()).decode(buffer)
        val event = MetadataEventsKt.toMetadataParsedEvent(decoded!!.first, decoded!!.second)
        return event.metadata to event.type
    }

    @Test
    fun id3AndEmsgSamplesBecomeTheSdksFramesAndMessages() {
        // An ID3v2.4 tag with one UTF-8 title frame.
        val frame = byteArrayOf(3) + "Live news".toByteArray()
        // Tag header: "ID3", version 4, revision 0, flags 0, then a four-byte size of 10 + frame
        // size, 20 here (a 10-byte frame header plus 1 encoding byte and 9 text bytes). Frame
        // header: "TIT2", a four-byte size of 10 and two flag bytes. Each size is written into the
        // lowest byte alone, which holds only while it stays below 128, since v2.4 sizes are
        // synchsafe.
        val id3 = "ID3".toByteArray() + byteArrayOf(4, 0, 0, 0, 0, 0, (10 + frame.size).toByte()) +
            "TIT2".toByteArray() + byteArrayOf(0, 0, 0, frame.size.toByte(), 0, 0) + frame
        // Encodes a real EMSG box with duration 30_000, id 7 and a two-byte payload; the
        // assertions expect these exact values back.
        val emsg = EventMessageEncoder().encode(
            com.google.android.exoplayer2.metadata.emsg.EventMessage("urn:scte:scte35:2013:bin", "1", 30_000, 7, byteArrayOf(1, 2)),
        )

        val (tags, tagType) = decode(MimeTypes.APPLICATION_ID3, id3)
        val (messages, messageType) = decode(MimeTypes.APPLICATION_EMSG, emsg)

        // Both samples are decoded at the same timeUs, so both report a 2.0 s start.
        assertEquals("ID3" to 2.0, tagType to tags.startTime)
        val title = tags.get(0) as TextInformationFrame
        assertEquals(listOf("TIT2", "Live news"), listOf(title.id, title.value))
        assertEquals("EMSG" to 2.0, messageType to messages.startTime)
        val message = messages.get(0) as EventMessage
        // durationMs and id come back as Long, hence 30_000L and 7L; Int literals would not
        // compare equal here.
        assertEquals(listOf<Any?>("urn:scte:scte35:2013:bin", "1", 30_000L, 7L), listOf(message.schemeIdUri, message.value, message.durationMs, message.id))
        assertArrayEquals(byteArrayOf(1, 2), message.messageData)
    }

    @Test
    fun scteTagsOfAPlaylistAreShiftedByTheWindowAndReportedOnce() {
        // Three 10 s segments, with an EXT-X-SCTE35 tag after a.ts and another after b.ts; the
        // second tag also carries an ID attribute.
        val playlist = HlsPlaylistParser().parse(
            Uri.parse("http://127.0.0.1/live.m3u8"),
            ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\na.ts\n#EXT-X-SCTE35:CUE=\"/DAAAA==\"\n" +
                "#EXTINF:10.0,\nb.ts\n#EXT-X-SCTE35:CUE=\"/DBBBB==\",ID=\"2\"\n#EXTINF:10.0,\nc.ts\n").byteInputStream(),
        ) as HlsMediaPlaylist
        // excludeKnown is given this same set on both calls; the second call returning nothing
        // shows the first one recorded what it reported.
        val known = hashSetOf<ScteTag>()

        // As the SCTE translator does: tag times move by the window's duration (30 s).
        @Suppress("UNCHECKED_CAST")
        val tags = MetadataUtils.shiftTimes(playlist.scteTags, 30_000) as List<ScteTag>
        @Suppress("UNCHECKED_CAST")
        val reported = MetadataUtils.excludeKnown(tags, known) as List<com.bitmovin.player.api.metadata.Metadata>

        assertEquals(listOf(40.0, 50.0), reported.map { it.startTime })
        assertEquals(listOf(ScteMessage("CUE", "/DAAAA==")), reported[0].entries)
        // Each tag attribute becomes one ScteMessage of name and value, in the order the
        // attributes appear in the tag.
        assertEquals(listOf(ScteMessage("CUE", "/DBBBB=="), ScteMessage("ID", "2")), reported[1].entries)
        assertEquals(0, MetadataUtils.excludeKnown(tags, known).size)
    }
}
