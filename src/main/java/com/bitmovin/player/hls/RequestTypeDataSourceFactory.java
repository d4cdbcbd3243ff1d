package com.bitmovin.player.hls;

import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.http.TypedHttpDataSourceFactory;

import dc.l_2;

import o6.Intrinsics;

/**
 * Tells a TypedHttpDataSourceFactory what kind of request each data source serves. Any other
 * factory gets plain, untyped data sources.
 */
public final class RequestTypeDataSourceFactory implements mb.f_2 {
    private final l_2.a_2 dataSourceFactory;

    public RequestTypeDataSourceFactory(l_2.a_2 dataSourceFactory) {
        Intrinsics.e(dataSourceFactory, "dataSourceFactory");
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public l_2 createDataSource(int dataType) {
        l_2.a_2 factory = this.dataSourceFactory;
        if (!(factory instanceof TypedHttpDataSourceFactory)) {
            l_2 createDataSource = factory.createDataSource();
            Intrinsics.d(createDataSource, "dataSourceFactory.createDataSource()");
            return createDataSource;
        }
        TypedHttpDataSourceFactory typedHttpDataSourceFactory = (TypedHttpDataSourceFactory) factory;
        // 3 maps to KeyHlsAes, and 10001, 10002 and 10003 map to MediaVideo, MediaAudio and
        // MediaSubtitles. 0, 1 and every other value map to Unknown.
        return typedHttpDataSourceFactory.createTypedDataSource(dataType != 0 ? dataType != 1 ? dataType != 3 ? dataType != 10001 ? dataType != 10002 ? dataType != 10003 ? HttpRequestType.Unknown : HttpRequestType.MediaSubtitles : HttpRequestType.MediaAudio : HttpRequestType.MediaVideo : HttpRequestType.KeyHlsAes : HttpRequestType.Unknown : HttpRequestType.Unknown);
    }
}
