package com.bitmovin.player.core2;

import java.util.List;

import com.bitmovin.player.source.PlayerSource;

public final class SourceConfigKt {
    public static final da.j0_2 toSourceConfig(PlayerSource $this$toSourceConfig, List<? extends eb.c0_2> list) {
        o6.a_2.e($this$toSourceConfig, "<this>");
        da.j0_2.c_2 mediaItem = MediaItemFactory.createMediaItem($this$toSourceConfig.getConfig(), list);
        // Must run before a(), since the id is written onto the builder, not onto the built item.
        mediaItem.i = $this$toSourceConfig.getId();
        return mediaItem.a();
    }
}
