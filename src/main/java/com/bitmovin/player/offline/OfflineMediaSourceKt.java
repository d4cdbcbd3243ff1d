package com.bitmovin.player.offline;

import android.content.Context;
import android.net.Uri;

import com.google.common.collect.RegularImmutableList;
import com.google.common.collect.ImmutableList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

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
        MediaItem.ClippingConfiguration.Builder configBuilder = new MediaItem.ClippingConfiguration.Builder();
        MediaItem.DrmConfiguration.Builder subConfigBuilder = new MediaItem.DrmConfiguration.Builder(null);
        List list = Collections.emptyList();
        ImmutableList<Object> stallChecker = RegularImmutableList.j;
        MediaItem.LiveConfiguration.Builder metadataBuilder = new MediaItem.LiveConfiguration.Builder();
        // A sub-config may only exist if its field a is set. The item below is built under the
        // same condition.
        Assertions.d(subConfigBuilder.b == null || subConfigBuilder.a != null);
        MediaItem.LocalConfiguration requestItem;
        MediaItem.LocalConfiguration  item = requestItem = new MediaItem.LocalConfiguration( sourceUri, downloadType, subConfigBuilder.a != null ? new MediaItem.DrmConfiguration(subConfigBuilder, null) : null, null, list, null, stallChecker, null, null);
        MediaItem mediaSource = new MediaItem( "", configBuilder.a(), item, metadataBuilder.a(), MediaMetadata.M,null);
        DefaultTrackSelector.Parameters defaultParameters = DownloadHelper.n;
        MediaItem.LocalConfiguration itemProperties = mediaSource.mediaId;
        Objects.requireNonNull(itemProperties);
        // Fails unless the item's URI and MIME type resolve to content type 4. Any other type is
        // rejected here, before the helper is built.
        Assertions.a(Util.J(itemProperties.uri, itemProperties.mimeType) == 4);
        DefaultTrackSelector.Parameters baseParameters = DefaultTrackSelector.Parameters.R;
        DefaultTrackSelector.Parameters.Builder parametersBuilder = new DefaultTrackSelector.Parameters.Builder(context).d().b();
        parametersBuilder.v = true;
        // No renderers factory or data source factory is passed, unlike the variant below.
        return DownloadHelper.a(mediaSource, parametersBuilder.d(), null, null, null);
    }

    /**
     * Builds the same media item as above, but skips the content type check. It uses the default
     * parameters DownloadHelper.n, a DefaultRenderersFactory from the context and the caller's data source factory.
     */
    public static DownloadHelper createUriDownloadHelperWithFactory(Uri sourceUri, String downloadType, Context context, DataSource.Factory dataSourceFactory) {
        Intrinsics.checkNotNullParameter(sourceUri, "sourceUri");
        Intrinsics.checkNotNullParameter(downloadType, "downloadType");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
        MediaItem.ClippingConfiguration.Builder configBuilder = new MediaItem.ClippingConfiguration.Builder();
        MediaItem.DrmConfiguration.Builder subConfigBuilder = new MediaItem.DrmConfiguration.Builder(null);
        List list = Collections.emptyList();
        ImmutableList<Object> stallChecker = RegularImmutableList.j;
        MediaItem.LiveConfiguration.Builder metadataBuilder = new MediaItem.LiveConfiguration.Builder();
        Assertions.d(subConfigBuilder.b == null || subConfigBuilder.a != null);
        MediaItem.LocalConfiguration requestItem;
        MediaItem.LocalConfiguration  item = requestItem = new MediaItem.LocalConfiguration( sourceUri, downloadType, subConfigBuilder.a != null ? new MediaItem.DrmConfiguration(subConfigBuilder, null) : null, null, list, null, stallChecker, null, null);
        MediaItem mediaSource = new MediaItem( "", configBuilder.a(), item, metadataBuilder.a(), MediaMetadata.M,null);
        return DownloadHelper.a(mediaSource, DownloadHelper.n, new DefaultRenderersFactory(context), dataSourceFactory, null);
    }
}
