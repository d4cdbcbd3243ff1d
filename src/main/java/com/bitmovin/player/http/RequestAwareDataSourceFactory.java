/*
 * An HttpDataSource factory that can also build a source for a given request type; wrapping
 * factories test for it with instanceof to pass their type inward.
 */
package com.bitmovin.player.http;

import com.bitmovin.player.api.network.HttpRequestType;


import java.util.Map;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public interface RequestAwareDataSourceFactory extends HttpDataSource.Factory {
   HttpDataSource createTypedDataSource(HttpRequestType requestType);

   @Override
   HttpDataSource createDataSource();

   @Override
   HttpDataSource.Factory setDefaultRequestProperties(Map<String, String> properties);
}
