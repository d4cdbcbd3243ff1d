/*
 * Decides whether two download states describe the same download by comparing their offline
 * content and their track identifier with null-tolerant equality. Either state being null throws.
 */
package com.bitmovin.player.offline.drm;

import com.bitmovin.player.offline.service.BitmovinDownloadState;

import java.util.Objects;

public final class BitmovinDownloadStateMatcher {
    public static final BitmovinDownloadStateMatcher INSTANCE = new BitmovinDownloadStateMatcher();

    private BitmovinDownloadStateMatcher() {}

    public static final boolean isSameDownload(BitmovinDownloadState state, BitmovinDownloadState other) {
        return Objects.equals(state.getOfflineContent(), other.getOfflineContent())
                && Objects.equals(state.getTrackIdentifier(), other.getTrackIdentifier());
    }
}
