/*
 * Infers a SourceType from a URL's file extension. Patterns are tried in this order: HLS (.m3u8),
 * DASH (.mpd), progressive (.mp4 or .webm), then Smooth Streaming (.ism or .ismc). The first match
 * wins, and a URL that matches none throws IllegalArgumentException.
 */
package com.bitmovin.player.core2;

import com.bitmovin.player.api.source.SourceType;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class SourceTypeDetector {
    public static final SourceType detectSourceType(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // Each extension must sit at the end of the URL or just before a query string. So
        // video.mp4?token=x is progressive, while video.mp4/index matches nothing and throws.
        Pattern compile = Pattern.compile("\\.m3u8($|\\?.*$)", 2);
        Pattern compile2 = Pattern.compile("\\.mpd($|\\?.*$)", 2);
        Pattern compile3 = Pattern.compile("\\.(mp4|webm)($|\\?.*$)", 2);
        // Smooth Streaming also accepts a /Manifest suffix, optionally followed by a query, as in
        // stream.ism/Manifest?x=1.
        Pattern compile4 = Pattern.compile("\\.(ism|ismc)($|(/Manifest($|\\?.*$)|\\?.*$))", 2);
        SourceType sourceType = SourceType.Hls;
        boolean find = compile.matcher(url).find();
        if (!find) {
            sourceType = SourceType.Dash;
            find = compile2.matcher(url).find();
            if (!find) {
                sourceType = SourceType.Progressive;
                find = compile3.matcher(url).find();
                if (!find) {
                    sourceType = null;
                }
            }
        }
        // sourceType holds the last type tried, and it is returned only when that type's pattern
        // matched.
        if (find) {
            return sourceType;
        }
        SourceType sourceType2 = SourceType.Smooth;
        if (compile4.matcher(url).find()) {
            return sourceType2;
        }
        throw new IllegalArgumentException(Intrinsics.stringPlus("Could not detect source type of provided URL: ", url));
    }
}
