/*
 * Parses playlist text with the engine's HLS parser, then runs the resulting media playlist
 * through a date range parser made from a tag parser and an end-on-next processor. The result is
 * either a Success holding the metadata list or a Failure. The two tests share the same date range
 * and segment lines and differ only in whether the program date time is present.
 */
package com.bitmovin.player.daterange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata;
import com.bitmovin.player.core2.AttributeListParser;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateRangeMetadataTest {
    /**
     * Three 10 s segments and an end tag make a finished 30 s playlist.
     */
    private static final String SEGMENTS = "#EXTINF:10.0,\nsegment.ts\n#EXTINF:10.0,\nsegment.ts\n#EXTINF:10.0,\nsegment.ts\n#EXT-X-ENDLIST\n";
    /**
     * Two ranges of class "ad": ad1 starts 10 s after the program date time, with END-ON-NEXT and
     * no duration; ad2 starts at 25 s and declares 5 s.
     */
    private static final String DATE_RANGES =
            "#EXT-X-DATERANGE:ID=\"ad1\",CLASS=\"ad\",START-DATE=\"2026-01-01T00:00:10.000Z\",END-ON-NEXT=YES\n"
            + "#EXT-X-DATERANGE:ID=\"ad2\",CLASS=\"ad\",START-DATE=\"2026-01-01T00:00:25.000Z\",DURATION=5.0\n";

    private static MetadataParseResult parse(String playlist) throws Exception {
        // The playlist is read from the byte stream; the Uri only serves as the base for relative
        // segment URLs.
        HlsMediaPlaylist mediaPlaylist = (HlsMediaPlaylist) new HlsPlaylistParser().parse(
                Uri.parse("http://127.0.0.1/live.m3u8"), new ByteArrayInputStream(playlist.getBytes(StandardCharsets.UTF_8)));
        PlaylistMetadataParser parser = DateRangePlaylistParserFactory.create(
                HlsDateRangeTagParserFactory.create(new AttributeListParser()), DateRangeEndOnNextProcessorFactory.create());
        return parser.parse(mediaPlaylist);
    }

    @Test
    public void dateRangeTagsOfAPlaylistBecomeDateRangeMetadata() throws Exception {
        MetadataParseResult result = parse("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-PROGRAM-DATE-TIME:2026-01-01T00:00:00.000Z\n"
                + DATE_RANGES + SEGMENTS);

        // The cast assumes Success; a Failure here throws a ClassCastException and fails the test.
        List<DateRangeMetadata> metadata = ((MetadataParseResult.Success) result).getResult();
        assertEquals(2, metadata.size());
        assertEquals("ad1", metadata.get(0).getId());
        assertEquals("ad", metadata.get(0).getClassLabel());
        // The start date is in seconds since the Unix epoch, compared with millisecond tolerance.
        assertEquals(1767225610.0, metadata.get(0).getStartDate(), 0.001);
        // END-ON-NEXT lasts until the next range of the same class starts
        assertEquals(15.0, metadata.get(0).getDuration(), 0.001);
        // ad1's 15.0 is 25 − 10 s between the two start dates; ad2 keeps its declared 5.0.
        assertEquals(5.0, metadata.get(1).getDuration(), 0.001);
    }

    @Test
    public void dateRangesNeedTheProgramDateTime() throws Exception {
        MetadataParseResult result = parse("#EXTM3U\n#EXT-X-TARGETDURATION:10\n" + DATE_RANGES + SEGMENTS);

        // Without a program date time, the whole parse fails rather than returning an empty list.
        assertTrue(result instanceof MetadataParseResult.Failure);
    }
}
