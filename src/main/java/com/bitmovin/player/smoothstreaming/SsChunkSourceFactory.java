package com.bitmovin.player.smoothstreaming;

import com.bitmovin.player.http.TypedHttpDataSourceFactory;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource;

import bc.i_2;

import dc.d0_2;
import dc.j0_2;
import dc.l_2;

import o6.a_2;

/**
 * Builds a DefaultSsChunkSource whose data source is chosen per stream element, so typed factories
 * can tag requests by stream type.
 */
public final class SsChunkSourceFactory implements SsChunkSource.Factory {

    private final l_2.a_2 dataSourceFactory;

    public SsChunkSourceFactory(l_2.a_2 dataSourceFactory) {
        a_2.e(dataSourceFactory, "dataSourceFactory");
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public SsChunkSource createChunkSource(
            d0_2 manifestLoaderErrorThrower, pb.a_2 manifest,
            int trackIndex, i_2 trackSelection, j0_2 transferListener) {
        a_2.e(manifestLoaderErrorThrower, "manifestLoaderErrorThrower");
        a_2.e(manifest, "manifest");
        a_2.e(trackSelection, "trackSelection");
        l_2.a_2 dataSourceFactory = this.dataSourceFactory;
        l_2 dataSource;
        // Typed factories get the request type of the selected stream element
        if (dataSourceFactory instanceof TypedHttpDataSourceFactory) {
            // trackIndex must be a valid stream element index of the manifest, otherwise deriving
            // the request type throws ArrayIndexOutOfBoundsException.
            dataSource = ((TypedHttpDataSourceFactory) dataSourceFactory).createTypedDataSource(SsRequestTypesKt.getRequestType(manifest, trackIndex));
        } else {
            dataSource = dataSourceFactory.createDataSource();
            a_2.d(dataSource, "{\n                it.cre\u2026ataSource()\n            }");
        }
        // The listener is optional and is attached only when given, before the data source is
        // handed to the chunk source.
        if (transferListener != null) dataSource.addTransferListener(transferListener);
        return new DefaultSsChunkSource(
                manifestLoaderErrorThrower, manifest, trackIndex, trackSelection, dataSource);
    }
}
