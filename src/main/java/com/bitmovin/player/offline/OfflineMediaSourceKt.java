package com.bitmovin.player.offline;

import android.content.Context;
import android.net.Uri;


import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;

public final class OfflineMediaSourceKt {
    /**
     * Only dataSource is not null-checked, so it may be null.
     */
    public static DownloadHelper createDownloadHelper(MediaItem mediaItem, MediaSource dataSource, DefaultTrackSelector.Parameters trackSelectorParameters, RendererCapabilities[] rendererCapabilities) {
        Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");
        Intrinsics.checkNotNullParameter(trackSelectorParameters, "trackSelectorParameters");
        Intrinsics.checkNotNullParameter(rendererCapabilities, "rendererCapabilities");
        return new DownloadHelper(mediaItem, dataSource, trackSelectorParameters, rendererCapabilities);
    }

    /**
     * Builds a media item for the URI with an empty id, downloadType as its MIME type and no
     * sub-config. It then wraps the item in a download helper with custom track selection
     * parameters.
     */
    public static DownloadHelper createUriDownloadHelper(Uri sourceUri, String downloadType, Context context) {
        Intrinsics.checkNotNullParameter(sourceUri, "sourceUri");
        Intrinsics.checkNotNullParameter(downloadType, "downloadType");
        Intrinsics.checkNotNullParameter(context, "context");
        MediaItem mediaItem = new MediaItem.Builder().setUri(sourceUri).setMimeType(downloadType).build();
        // Fails unless the item's URI and MIME type resolve to progressive content. Any other type
        // is rejected before the helper is built. No renderers factory or data source factory is
        // passed, unlike the variant below.
        return DownloadHelper.forMediaItem(context, mediaItem);
    }

    /**
     * Builds the same media item as above, but skips the content type check. It uses the default
     * parameters of DownloadHelper, a DefaultRenderersFactory from the context and the caller's data source factory.
     */
    public static DownloadHelper createUriDownloadHelperWithFactory(Uri sourceUri, String downloadType, Context context, DataSource.Factory dataSourceFactory) {
        Intrinsics.checkNotNullParameter(sourceUri, "sourceUri");
        Intrinsics.checkNotNullParameter(downloadType, "downloadType");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
        MediaItem mediaItem = new MediaItem.Builder().setUri(sourceUri).setMimeType(downloadType).build();
        return DownloadHelper.forMediaItem(mediaItem, DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT, new DefaultRenderersFactory(context), dataSourceFactory);
    }
}
