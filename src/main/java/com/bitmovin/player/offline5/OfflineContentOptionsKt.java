package com.bitmovin.player.offline5;

import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.bitmovin.player.api.offline.options.OfflineOptionEntry;

import o6.Intrinsics;

import java.util.List;

public final class OfflineContentOptionsKt {
    /**
     * Only the video, audio and text lists are read here. The thumbnail option is never fetched.
     */
    public static final List<OfflineOptionEntry> toOptionEntries(OfflineContentOptions offlineContentOptions) {
        Intrinsics.checkNotNullParameter(offlineContentOptions, "<this>");
        List plus = le.k_2.A(offlineContentOptions.getVideoOptions(), offlineContentOptions.getAudioOptions());
        return le.k_2.A(plus, offlineContentOptions.getTextOptions());
    }
}
