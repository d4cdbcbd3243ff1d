/*
 * Connects SourceConfig to ExoPlayer media items. createMediaSource builds a MediaItem through
 * MediaItemFactory, which in turn calls getMimeType. getMimeType maps each SourceType to a MIME
 * string taken from ManifestType.
 */
package com.bitmovin.player.core2;

import com.bitmovin.player.api.source.SourceConfig;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.StreamKey;

public final class SourceUtils {
    public static final MediaItem createMediaSource(SourceConfig sourceConfig, List<? extends StreamKey> list) {
        Intrinsics.checkNotNullParameter(sourceConfig, "<this>");
        return MediaItemFactory.createMediaItem(sourceConfig, list).build();
    }

    public static final String getMimeType(SourceConfig sourceConfig) {
        String str;
        Intrinsics.checkNotNullParameter(sourceConfig, "<this>");
        switch (sourceConfig.getType()) {
            case Dash:
                str = ManifestType.Dash.getMimeType();
                break;
            case Hls:
                str = ManifestType.Hls.getMimeType();
                break;
            // Progressive sources get the MP4 video MIME type whatever the file extension,
            // including .webm.
            case Progressive:
                str = ManifestType.VideoMimeType.Mp4.getMimeType();
                break;
            case Smooth:
                str = ManifestType.SmoothStreaming.getMimeType();
                break;
            // Any other SourceType value throws NoWhenBranchMatchedException.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return str;
    }
}
