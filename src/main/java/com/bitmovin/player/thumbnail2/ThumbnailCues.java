/*
 * Turns one parsed WebVTT cue into a Thumbnail: the cue text names a sprite image and optionally a
 * region in it, which is parsed into x, y, width and height, while the cue's start and end times
 * become the thumbnail's time span. Relative image paths are resolved against the folder of the
 * thumbnail track's own URI.
 */
package com.bitmovin.player.thumbnail2;

import android.net.Uri;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.core2.UrlUtils;
import com.bitmovin.player.runtime.PlayerUtils;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;


import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class ThumbnailCues {

    /**
     * Returns null for a cue whose text is null or matches StringsKt.z. The WebVTT parser drops such
     * cues.
     */
    public static final Thumbnail toThumbnail(WebvttCueInfo cue, String uri) {
        return buildThumbnail(cue, uri);
    }

    private static final Thumbnail buildThumbnail(WebvttCueInfo cue, String uri) {
        Thumbnail thumbnail;

        CharSequence text = cue.cue.text;
        // Null or whitespace-only text yields null, which the caller drops.
        if (text == null || StringsKt.isBlank(text)) {
            thumbnail = null;
        } else {
            String cueText = String.valueOf(cue.cue.text);
            // The cue text is "<sprite path>#<coordinates>"; an empty entry is appended so a missing
            // coordinates part reads as "".
            List spriteSplit = CollectionsKt.plus(StringsKt.split(cueText, new String[]{"#"}, false, 2), CollectionsKt.listOf(""));
            // For example "s.jpg#xywh=0,0,160,90" splits into "s.jpg" and "xywh=0,0,160,90", while
            // "s.jpg" alone gives "s.jpg" and the appended empty entry.
            String spritePath = (String) spriteSplit.get(0);
            String spriteCoords = (String) spriteSplit.get(1);
            // Each coordinate stays -1 unless a matching key with an integer value is found.
            int x = -1;
            int y = -1;
            int width = -1;
            int height = -1;
            if (StringsKt.contains(spriteCoords, "=", false)) {
                // Coordinates look like "xywh=1,2,3,4": each key letter is paired with the value at its position.
                List keyValueSplit = StringsKt.split(spriteCoords, new String[]{"="}, false, 2);
                String keys = (String) keyValueSplit.get(0);
                String values = (String) keyValueSplit.get(1);
                // Keys are lowercased with the default locale, so "XYWH" matches the same as
                // "xywh".
                char[] keyChars = keys.toLowerCase(Locale.getDefault()).toCharArray();
                Iterable valueList = StringsKt.split(values, new String[]{","}, false, 0);
                int length = keyChars.length;
                // Pairing stops at the shorter of keys and values, so extra values or extra
                // letters are ignored.
                ArrayList<Pair> pairs = new ArrayList<>(Math.min(CollectionsKt.collectionSizeOrDefault(valueList, 10), length));
                int index = 0;
                for (Object value : valueList) {
                    if (index >= length) {
                        break;
                    }
                    pairs.add(new Pair(keyChars[index], value));
                    index++;
                }
                for (Pair pair : pairs) {
                    char charValue = (Character) pair.getFirst();
                    Number number = StringsKt.toIntOrNull((String) pair.getSecond());
                    // A value that is not an integer is skipped and leaves its coordinate at -1;
                    // letters other than x, y, w and h are ignored, and a repeated letter keeps
                    // its last value. Example: "xywh=0,90,160,a" sets x=0, y=90 and width=160, and
                    // leaves height at -1.
                    if (number == null) {
                        continue;
                    }
                    int coord = number.intValue();
                    if (charValue == 'x') {
                        x = coord;
                    } else if (charValue == 'y') {
                        y = coord;
                    } else if (charValue == 'w') {
                        width = coord;
                    } else if (charValue == 'h') {
                        height = coord;
                    }
                }
            }
            double startTime = PlayerUtils.nanosToMillis(cue.startTimeUs);
            double endTime = PlayerUtils.nanosToMillis(cue.endTimeUs);
            Uri imageUri = UrlUtils.toUri(spritePath);
            int lastSlash = StringsKt.lastIndexOf(uri, "/", StringsKt.getLastIndex(uri), false);
            // The track base is the URI up to, but not including, its last slash, so
            // "a/b/thumbs.vtt" gives "a/b"; without a slash the whole URI is used.
            String trackBase = lastSlash == -1 ? uri : uri.substring(0, lastSlash);
            Uri baseUri = UrlUtils.toUri(trackBase);
            // Relative sprite paths are resolved against the track's directory.
            if (!imageUri.isAbsolute()) {
                // Appending "s.jpg" to the base "a/b" yields "a/b/s.jpg"; absolute sprite URIs are
                // kept as written.
                imageUri = baseUri.buildUpon().appendEncodedPath(imageUri.toString()).build();
            }
            // The full cue text, not only the sprite path, is stored on the thumbnail.
            thumbnail = new Thumbnail(startTime, endTime, x, y, width, height, imageUri, cueText);
        }
        return thumbnail;
    }
}
