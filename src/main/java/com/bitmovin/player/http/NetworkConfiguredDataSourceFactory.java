/*
 * Wraps data sources from a base factory in PreprocessingDataSource, so that requests and
 * responses pass through the NetworkConfig callbacks. The request type, either passed in or the
 * constructor default, is forwarded to the base factory when that factory is request-aware, so
 * typed factories can be stacked; otherwise the base builds an untyped source. Default request
 * properties are delegated to the base factory rather than stored here.
 */
package com.bitmovin.player.http;

import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.api.network.NetworkConfig;


import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class NetworkConfiguredDataSourceFactory implements HttpDataSource.Factory, RequestAwareDataSourceFactory {
   private final NetworkConfig networkConfig;
   private final HttpRequestType requestType;
   private final HttpDataSource.Factory baseFactory;

   /**
    * networkConfig may be null; PreprocessingDataSource then skips both callbacks.
    */
   public NetworkConfiguredDataSourceFactory(final HttpRequestType dataSourceType, final HttpDataSource.Factory baseDataSourceFactory, final NetworkConfig networkConfig) {
      Intrinsics.checkNotNullParameter(dataSourceType, "dataSourceType");
      Intrinsics.checkNotNullParameter(baseDataSourceFactory, "baseDataSourceFactory");
      this.requestType = dataSourceType;
      this.baseFactory = baseDataSourceFactory;
      this.networkConfig = networkConfig;
   }

   public HttpDataSource createDataSource() {
      return this.createTypedDataSource(this.requestType);
   }

   public HttpDataSource createTypedDataSource(final HttpRequestType httpRequestType) {
      Intrinsics.checkNotNullParameter(httpRequestType, "httpRequestType");
      final HttpDataSource.Factory baseFactory = this.baseFactory;
      final HttpDataSource baseDataSource;
      // Forwarding the type lets an inner request-aware factory label its source with this type
      // instead of its own default.
      if (baseFactory instanceof RequestAwareDataSourceFactory) {
         baseDataSource = ((RequestAwareDataSourceFactory)baseFactory).createTypedDataSource(httpRequestType);
      } else {
         baseDataSource = baseFactory.createDataSource();
         Intrinsics.checkNotNullExpressionValue(baseDataSource, "{\n                    cr\u2026ource()\n                }");
      }

      final NetworkConfig networkConfig = this.networkConfig;
      return (HttpDataSource)(new PreprocessingDataSource(httpRequestType, baseDataSource, networkConfig));
   }

   /**
    * Returns this rather than the base factory, so chained calls keep the wrapper.
    */
   public HttpDataSource.Factory setDefaultRequestProperties(final Map<String, String> properties) {
      Intrinsics.checkNotNullParameter(properties, "p0");
      this.baseFactory.setDefaultRequestProperties(properties);
      return this;
   }
}
