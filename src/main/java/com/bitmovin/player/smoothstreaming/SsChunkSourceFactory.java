/*
 * SsChunkSource.Factory that builds a DefaultSsChunkSource for a manifest track, choosing its data
 * source from the wrapped DataSource.Factory. When that factory is a TypedHttpDataSourceFactory,
 * the data source is created for the HTTP request type that SsRequestTypesKt derives from the
 * manifest entry; otherwise a plain data source is created. An optional transfer listener is
 * attached before the chunk source is constructed.
 */
package com.bitmovin.player.smoothstreaming;

import com.bitmovin.player.http.TypedHttpDataSourceFactory;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource;


import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.CmcdConfiguration;


public final class SsChunkSourceFactory implements SsChunkSource.Factory {

    private final DataSource.Factory dataSourceFactory;

    public SsChunkSourceFactory(DataSource.Factory dataSourceFactory) {
        Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public SsChunkSource createChunkSource(
            LoaderErrorThrower manifestLoaderErrorThrower, SsManifest manifest,
            int trackIndex, ExoTrackSelection trackSelection, TransferListener transferListener, CmcdConfiguration cmcdConfiguration) {
        Intrinsics.checkNotNullParameter(manifestLoaderErrorThrower, "manifestLoaderErrorThrower");
        Intrinsics.checkNotNullParameter(manifest, "manifest");
        Intrinsics.checkNotNullParameter(trackSelection, "trackSelection");
        DataSource.Factory dataSourceFactory = this.dataSourceFactory;
        DataSource dataSource;
        // Typed factories get the request type of the selected stream element
        if (dataSourceFactory instanceof TypedHttpDataSourceFactory) {
            // The typed path does not run the non-null check applied to the plain path below.
            dataSource = ((TypedHttpDataSourceFactory) dataSourceFactory).createTypedDataSource(SsRequestTypesKt.getRequestType(manifest, trackIndex));
        } else {
            dataSource = dataSourceFactory.createDataSource();
            Intrinsics.checkNotNullExpressionValue(dataSource, "{\n                it.cre\u2026ataSource()\n            }");
        }
        // A null transferListener simply leaves the data source without a listener.
        if (transferListener != null) dataSource.addTransferListener(transferListener);
        // cmcdConfiguration is passed through unchecked and may be null.
        return new DefaultSsChunkSource(
                manifestLoaderErrorThrower, manifest, trackIndex, trackSelection, dataSource, cmcdConfiguration);
    }
}
