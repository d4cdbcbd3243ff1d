/*
 * Adapts a plain DataSource.Factory to the HLS data source factory interface. When the wrapped
 * factory is a TypedHttpDataSourceFactory, each request is tagged with an HttpRequestType derived
 * from its data type. Any other factory gets createDataSource() with the data type ignored.
 */
package com.bitmovin.player.hls;

import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.http.TypedHttpDataSourceFactory;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.upstream.DataSource;


public final class RequestTypeDataSourceFactory implements com.google.android.exoplayer2.source.hls.HlsDataSourceFactory {
    private final DataSource.Factory dataSourceFactory;

    public RequestTypeDataSourceFactory(DataSource.Factory dataSourceFactory) {
        Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public DataSource createDataSource(int dataType) {
        DataSource.Factory factory = this.dataSourceFactory;
        if (!(factory instanceof TypedHttpDataSourceFactory)) {
            DataSource createDataSource = factory.createDataSource();
            Intrinsics.checkNotNullExpressionValue(createDataSource, "dataSourceFactory.createDataSource()");
            return createDataSource;
        }
        TypedHttpDataSourceFactory typedHttpDataSourceFactory = (TypedHttpDataSourceFactory) factory;
        // Mapping traced through the ternaries: 10001 to MediaVideo, 10002 to MediaAudio, 10003 to
        // MediaSubtitles, 3 to KeyHlsAes, and 0, 1 or any other value to Unknown. Example: behind
        // a DataTypeOverridingDataSourceFactory for uid 1, a type 1 request arrives as 10002 and
        // is typed MediaAudio.
        return typedHttpDataSourceFactory.createTypedDataSource(dataType != 0 ? dataType != 1 ? dataType != 3 ? dataType != 10001 ? dataType != 10002 ? dataType != 10003 ? HttpRequestType.Unknown : HttpRequestType.MediaSubtitles : HttpRequestType.MediaAudio : HttpRequestType.MediaVideo : HttpRequestType.KeyHlsAes : HttpRequestType.Unknown : HttpRequestType.Unknown);
    }
}
