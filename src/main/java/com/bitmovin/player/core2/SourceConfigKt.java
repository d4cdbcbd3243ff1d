package com.bitmovin.player.core2;

import java.util.List;

import com.bitmovin.player.source.PlayerSource;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.StreamKey;

public final class SourceConfigKt {
    public static final MediaItem toSourceConfig(PlayerSource $this$toSourceConfig, List<? extends StreamKey> list) {
        Intrinsics.checkNotNullParameter($this$toSourceConfig, "<this>");
        MediaItem.Builder mediaItem = MediaItemFactory.createMediaItem($this$toSourceConfig.getConfig(), list);
        // Must run before a(), since the id is written onto the builder, not onto the built item (build()).
        mediaItem.setTag($this$toSourceConfig.getId());
        return mediaItem.build();
    }
}
