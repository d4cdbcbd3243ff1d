/*
 * Converts strings to an Android Uri or a java.net.URL. toUri parses leniently through Uri.parse,
 * while toUrl throws MalformedURLException for strings that java.net.URL rejects, such as ones
 * without a known protocol.
 */
package com.bitmovin.player.core2;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;

import kotlin.jvm.internal.Intrinsics;

public final class UrlUtils {
    public static final Uri toUri(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return Uri.parse(str);
    }

    public static final URL toUrl(String str) throws MalformedURLException {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return new URL(str);
    }
}
