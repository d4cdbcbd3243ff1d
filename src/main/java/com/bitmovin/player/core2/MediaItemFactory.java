/*
 * Builds an ExoPlayer MediaItem.Builder from a SourceConfig. The URL becomes the item URI,
 * SourceUtils.getMimeType sets the MIME type, and optional stream keys are added. The builder is
 * returned unbuilt, so callers such as SourceUtils.createMediaSource decide when to build it.
 */
package com.bitmovin.player.core2;

import android.net.Uri;

import com.bitmovin.player.api.source.SourceConfig;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.StreamKey;

public final class MediaItemFactory {
    private static final MediaItem.Builder applySourceConfig(MediaItem.Builder builder, SourceConfig sourceConfig) {
        String url = sourceConfig.getUrl();
        Objects.requireNonNull(builder);
        // A null URL sets a null URI instead of failing here.
        builder.setUri(url == null ? null : Uri.parse(url));
        builder.setMimeType(SourceUtils.getMimeType(sourceConfig));
        return builder;
    }

    public static final MediaItem.Builder createMediaItem(SourceConfig sourceConfig, List<? extends StreamKey> list) {
        Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
        MediaItem.Builder builder = applySourceConfig(new MediaItem.Builder(), sourceConfig);
        // A null list leaves the stream keys at the builder's default.
        if (list != null) {
            builder.setStreamKeys((List) list);
        }
        return builder;
    }
}
