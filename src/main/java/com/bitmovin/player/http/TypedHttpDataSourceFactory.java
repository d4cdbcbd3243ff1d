/*
 * A DataSource factory that can also build a source labelled with a given request type.
 */
package com.bitmovin.player.http;

import com.bitmovin.player.api.network.HttpRequestType;
import com.google.android.exoplayer2.upstream.DataSource;

public interface TypedHttpDataSourceFactory extends DataSource.Factory {
   DataSource createTypedDataSource(HttpRequestType requestType);

   @Override
   DataSource createDataSource();
}
