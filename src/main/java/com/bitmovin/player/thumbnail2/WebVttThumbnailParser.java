/*
 * Parses a WebVTT thumbnail track: the bytes are decoded into cues with ExoPlayer's WebVTT
 * helpers, and ThumbnailCues turns each cue into a Thumbnail, using the track URI for relative
 * image paths. Cues without text are dropped, and thumbnails keep the file order of their cues.
 * Malformed input surfaces as an IOException thrown without a throws clause.
 */
package com.bitmovin.player.thumbnail2;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;

import android.text.TextUtils;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;
import com.google.android.exoplayer2.text.webvtt.WebvttCueParser;
import com.google.android.exoplayer2.text.webvtt.WebvttParserUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WebVttThumbnailParser implements ThumbnailParser {

    public WebVttThumbnailParser() {
    }

    @Override
    public List<Thumbnail> parse(byte[] byteArray, String uri) {
        try {
            Iterable cueInfos = decodeCues(byteArray);

            List<Thumbnail> thumbnails = new ArrayList<>();
            for (WebvttCueInfo cue : (Iterable<WebvttCueInfo>) cueInfos) {
                Thumbnail thumbnail = ThumbnailCues.toThumbnail(cue, uri);
                if (thumbnail != null) {
                    thumbnails.add(thumbnail);
                }
            }
            return thumbnails;
        } catch (ParserException e) {
            // The ParserException is wrapped in an IOException and rethrown unchecked, so callers
            // of parse may receive an IOException that the signature does not declare.
            throw sneakyThrow(new IOException(e));
        }
    }

    // The cues of a WebVTT file, in file order; blocks that are no cue (NOTE, STYLE) are skipped.
    private static List<WebvttCueInfo> decodeCues(byte[] data) throws ParserException {
        ParsableByteArray webvttData = new ParsableByteArray(data);
        // Throws ParserException when the first line is not a WebVTT header.
        WebvttParserUtil.validateWebvttHeaderLine(webvttData);
        // Reads until the first empty line; a null readLine at the end of the data also ends the
        // loop, since isEmpty treats null as empty.
        while (!TextUtils.isEmpty(webvttData.readLine())) {
            // Skips the rest of the header.
        }
        List<WebvttCueInfo> cueInfos = new ArrayList<>();
        while (webvttData.bytesLeft() > 0) {
            // An empty style list means no CSS style rules are applied to the cues.
            WebvttCueInfo cueInfo = WebvttCueParser.parseCue(webvttData, Collections.emptyList());
            if (cueInfo != null) {
                cueInfos.add(cueInfo);
            }
        }
        return cueInfos;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Returning RuntimeException lets callers write throw sneakyThrow(...), so the statement
        // reads as always throwing; T is inferred as unchecked at the call site.
        throw (T) thrown;
    }
}
