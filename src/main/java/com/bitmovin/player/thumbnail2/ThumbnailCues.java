package com.bitmovin.player.thumbnail2;

import android.net.Uri;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.core2.UrlUtils;
import com.bitmovin.player.runtime.PlayerUtils;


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
    public static final Thumbnail toThumbnail(ac.d_2 cue, String uri) {
        return buildThumbnail(cue, uri);
    }

    private static final Thumbnail buildThumbnail(ac.d_2 cue, String uri) {
        Thumbnail thumbnail;

        CharSequence text = cue.a.f;
        if (text == null || StringsKt.isBlank(text)) {
            thumbnail = null;
        } else {
            String cueText = String.valueOf(cue.a.f);
            // The cue text is "<sprite path>#<coordinates>"; an empty entry is appended so a missing
            // coordinates part reads as "".
            List spriteSplit = CollectionsKt.plus(StringsKt.split$default(cueText, new String[]{"#"}, false, 2, 2, null), CollectionsKt.listOf(""));
            String spritePath = (String) spriteSplit.get(0);
            String spriteCoords = (String) spriteSplit.get(1);
            // Each value stays -1 when its key letter is absent, its value does not parse, or the
            // coordinates part has no "=".
            int x = -1;
            int y = -1;
            int width = -1;
            int height = -1;
            if (StringsKt.contains$default(spriteCoords, "=", false, 2, null)) {
                // Coordinates look like "xywh=1,2,3,4": each key letter is paired with the value at its position.
                List keyValueSplit = StringsKt.split$default(spriteCoords, new String[]{"="}, false, 2, 2, null);
                String keys = (String) keyValueSplit.get(0);
                String values = (String) keyValueSplit.get(1);
                // Key letters are lowercased so "XYWH=" matches like "xywh=".
                char[] keyChars = keys.toLowerCase(Locale.getDefault()).toCharArray();
                Iterable valueList = StringsKt.split$default(values, new String[]{","}, false, 0, 6, null);
                int length = keyChars.length;
                ArrayList<Pair> pairs = new ArrayList<>(Math.min(CollectionsKt.collectionSizeOrDefault(valueList, 10), length));
                int index = 0;
                // Pairing stops at the shorter side. "xywh=1,2" sets only x and y, leaving w and h
                // at -1. "xy=1,2,3" ignores the 3.
                for (Object value : valueList) {
                    if (index >= length) {
                        break;
                    }
                    pairs.add(new Pair(keyChars[index], value));
                    index++;
                }
                // Letters other than x, y, w and h are ignored. A repeated letter keeps its last
                // value: "xx=1,2" gives x = 2.
                for (Pair pair : pairs) {
                    char charValue = (Character) pair.getFirst();
                    Number number = StringsKt.toIntOrNull((String) pair.getSecond());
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
            double startTime = PlayerUtils.nanosToMillis(cue.b);
            double endTime = PlayerUtils.nanosToMillis(cue.c);
            Uri imageUri = UrlUtils.toUri(spritePath);
            // The base is the uri up to, but not including, its last "/": "a/b/track.vtt" gives
            // "a/b". A uri without "/" is used whole.
            int lastSlash = StringsKt.lastIndexOf$default(uri, "/", 0, false, 6, null);
            String trackBase = lastSlash == -1 ? uri : uri.substring(0, lastSlash);
            Uri baseUri = UrlUtils.toUri(trackBase);
            // Relative sprite paths are resolved against the track's directory.
            if (!imageUri.isAbsolute()) {
                imageUri = baseUri.buildUpon().appendPath(imageUri.toString()).build();
            }
            // The full cue text, including the coordinates part, is kept on the thumbnail.
            thumbnail = new Thumbnail(startTime, endTime, x, y, width, height, imageUri, cueText);
        }
        return thumbnail;
    }
}
