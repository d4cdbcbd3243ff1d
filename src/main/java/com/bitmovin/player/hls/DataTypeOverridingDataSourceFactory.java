/*
 * Wraps another HLS data source factory and replaces data type 1 with one data type fixed at
 * construction. Requests of type 1 are therefore created as the mapped type, and all other types
 * pass through unchanged.
 */
package com.bitmovin.player.hls;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.upstream.DataSource;


public final class DataTypeOverridingDataSourceFactory implements com.google.android.exoplayer2.source.hls.HlsDataSourceFactory {
    private final com.google.android.exoplayer2.source.hls.HlsDataSourceFactory hlsDataSourceFactory;
    /**
     * Substitute for type 1. When it is itself 1, as toDataType returns for uids other than 0, 1
     * and 3, this factory changes nothing.
     */
    private final int mappedDataType;

    public DataTypeOverridingDataSourceFactory(int mappedDataType, com.google.android.exoplayer2.source.hls.HlsDataSourceFactory hlsDataSourceFactory) {
        Intrinsics.checkNotNullParameter(hlsDataSourceFactory, "hlsDataSourceFactory");
        this.mappedDataType = mappedDataType;
        this.hlsDataSourceFactory = hlsDataSourceFactory;
    }

    @Override
    public DataSource createDataSource(int dataType) {
        int i;
        // Example: mappedDataType 10002 and request type 1 give createDataSource(10002), while
        // request type 3 stays 3.
        if (dataType == 1) {
            i = this.mappedDataType;
        } else {
            i = dataType;
        }
        DataSource createDataSource = this.hlsDataSourceFactory.createDataSource(i);
        Intrinsics.checkNotNullExpressionValue(createDataSource, "when (dataType) {\n      \u2026eDataSource(it)\n        }");
        return createDataSource;
    }
}
