package com.bitmovin.player.track;

public final class AutoQualityCheck {
    /**
     * CastQualitySelector.findQuality tests "auto" itself and does not call this.
     */
    public static final boolean isAuto(String qualityId) {
        return equalsAutoIgnoreCase(qualityId);
    }

    private static final boolean equalsAutoIgnoreCase(String qualityId) {
        return ef.m_2.y(qualityId, "auto", true);
    }
}
