/*
 * Tells whether a quality id is the word auto, ignoring case, so AUTO and Auto also count.
 */
package com.bitmovin.player.track;

import kotlin.text.StringsKt;

public final class AutoQualityCheck {
    public static final boolean isAuto(String qualityId) {
        return equalsAutoIgnoreCase(qualityId);
    }

    private static final boolean equalsAutoIgnoreCase(String qualityId) {
        return StringsKt.equals(qualityId, "auto", true);
    }
}
