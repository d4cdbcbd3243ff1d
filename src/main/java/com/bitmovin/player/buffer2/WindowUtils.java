package com.bitmovin.player.buffer2;

import da.n1_2;

public final class WindowUtils {
    /**
     * Returns null when the tag is absent or not an mb.h_2.
     */
    public static final mb.h_2 getWindowTag(n1_2.d_2 window) {
        o6.a_2.e(window, "<this>");
        Object obj = window.i;
        if (obj instanceof mb.h_2) {
            return (mb.h_2) obj;
        }
        return null;
    }

}
