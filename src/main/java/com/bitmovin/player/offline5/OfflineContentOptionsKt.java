/*
 * Flattens offline content options into a single list of entries.
 */
package com.bitmovin.player.offline5;

import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.bitmovin.player.api.offline.options.OfflineOptionEntry;


import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineContentOptionsKt {
    public static final List<OfflineOptionEntry> toOptionEntries(OfflineContentOptions offlineContentOptions) {
        Intrinsics.checkNotNullParameter(offlineContentOptions, "<this>");
        // The order is video, then audio, then text. The thumbnail entry is left out, so options
        // holding only a thumbnail yield an empty list.
        List plus = CollectionsKt.plus(offlineContentOptions.getVideoOptions(), offlineContentOptions.getAudioOptions());
        return CollectionsKt.plus(plus, offlineContentOptions.getTextOptions());
    }
}
