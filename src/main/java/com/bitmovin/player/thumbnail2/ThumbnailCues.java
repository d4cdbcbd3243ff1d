package com.bitmovin.player.thumbnail2;

import android.net.Uri;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.core2.UrlUtils;
import com.bitmovin.player.runtime.PlayerUtils;

import ef.l_2;
import ef.m_2;
import ef.q_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.collections.h_2;
import app.collections.k_2;

public final class ThumbnailCues {

    /**
     * Returns null for a cue whose text is null or matches m_2.z. The WebVTT parser drops such
     * cues.
     */
    public static final Thumbnail toThumbnail(ac.d_2 cue, String uri) {
        return buildThumbnail(cue, uri);
    }

    private static final Thumbnail buildThumbnail(ac.d_2 cue, String uri) {
        Thumbnail thumbnail;

        CharSequence text = cue.a.f;
        if (text == null || m_2.z(text)) {
            thumbnail = null;
        } else {
            String cueText = String.valueOf(cue.a.f);
            // The cue text is "<sprite path>#<coordinates>"; an empty entry is appended so a missing
            // coordinates part reads as "".
            List spriteSplit = k_2.A(q_2.d0(cueText, new String[]{"#"}, false, 2, 2), cc.c_2.d(""));
            String spritePath = (String) spriteSplit.get(0);
            String spriteCoords = (String) spriteSplit.get(1);
            // Each value stays -1 when its key letter is absent, its value does not parse, or the
            // coordinates part has no "=".
            int x = -1;
            int y = -1;
            int width = -1;
            int height = -1;
            if (q_2.K(spriteCoords, "=", false, 2)) {
                // Coordinates look like "xywh=1,2,3,4": each key letter is paired with the value at its position.
                List keyValueSplit = q_2.d0(spriteCoords, new String[]{"="}, false, 2, 2);
                String keys = (String) keyValueSplit.get(0);
                String values = (String) keyValueSplit.get(1);
                // Key letters are lowercased so "XYWH=" matches like "xywh=".
                char[] keyChars = keys.toLowerCase(Locale.getDefault()).toCharArray();
                Iterable valueList = q_2.d0(values, new String[]{","}, false, 0, 6);
                int length = keyChars.length;
                ArrayList<ke.f_2> pairs = new ArrayList<>(Math.min(h_2.k(valueList, 10), length));
                int index = 0;
                // Pairing stops at the shorter side. "xywh=1,2" sets only x and y, leaving w and h
                // at -1. "xy=1,2,3" ignores the 3.
                for (Object value : valueList) {
                    if (index >= length) {
                        break;
                    }
                    pairs.add(new ke.f_2(keyChars[index], value));
                    index++;
                }
                // Letters other than x, y, w and h are ignored. A repeated letter keeps its last
                // value: "xx=1,2" gives x = 2.
                for (ke.f_2 pair : pairs) {
                    char charValue = (Character) pair.f;
                    Number number = l_2.v((String) pair.g);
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
            int lastSlash = q_2.U(uri, "/", 0, false, 6);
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
