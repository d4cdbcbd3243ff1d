package com.bitmovin.player.media;

/**
 * The role values of the DASH role scheme (urn:mpeg:dash:role:2011) that tracks can carry.
 */
public enum MediaTrackRoles {
    Main("main"),
    Alternate("alternate"),
    Supplementary("supplementary"),
    Commentary("commentary"),
    Dub("dub"),
    Emergency("emergency"),
    Caption("caption"),
    Subtitle("subtitle"),
    Sign("sign"),
    Description("description"),
    ForcedSubtitle("forced-subtitle"),
    EnhancedAudioIntelligibility("enhanced-audio-intelligibility");

    private final String value;

    MediaTrackRoles(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
