/*
 * Wraps sources from a base factory in StatsDataSource, so each transfer is recorded and reported
 * to one TransferEndListener. The type given to createTypedDataSource, or the constructor type for
 * createDataSource, labels the records and is forwarded to a request-aware base factory, so the
 * wrapped source carries the same type; any other base factory builds an untyped source.
 */
package com.bitmovin.player.http;

import com.bitmovin.player.api.network.HttpRequestType;


import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class StatsDataSourceFactory implements HttpDataSource.Factory, RequestAwareDataSourceFactory {
   private final StatsDataSource.TransferEndListener listener;
   private final HttpRequestType requestType;
   private final HttpDataSource.Factory baseFactory;

   /**
    * listener may be null; StatsDataSource then records transfers without reporting them.
    */
   public StatsDataSourceFactory(final HttpRequestType dataSourceType, final HttpDataSource.Factory baseDataSourceFactory, final StatsDataSource.TransferEndListener listener) {
      Intrinsics.checkNotNullParameter(dataSourceType, "dataSourceType");
      Intrinsics.checkNotNullParameter(baseDataSourceFactory, "baseDataSourceFactory");
      this.requestType = dataSourceType;
      this.baseFactory = baseDataSourceFactory;
      this.listener = listener;
   }

   /**
    * Uses the type fixed at construction.
    */
   public HttpDataSource createDataSource() {
      return this.createTypedDataSource(this.requestType);
   }

   public HttpDataSource createTypedDataSource(final HttpRequestType httpRequestType) {
      Intrinsics.checkNotNullParameter(httpRequestType, "httpRequestType");
      final HttpDataSource.Factory baseFactory = this.baseFactory;
      final HttpDataSource baseDataSource;
      if (baseFactory instanceof RequestAwareDataSourceFactory) {
         baseDataSource = ((RequestAwareDataSourceFactory)baseFactory).createTypedDataSource(httpRequestType);
      } else {
         baseDataSource = baseFactory.createDataSource();
         Intrinsics.checkNotNullExpressionValue(baseDataSource, "{\n                    cr\u2026ource()\n                }");
      }

      final StatsDataSource.TransferEndListener listener = this.listener;
      return (HttpDataSource)(new StatsDataSource(httpRequestType, baseDataSource, listener));
   }

   /**
    * Properties go to the base factory; this method returns itself so chained calls keep the
    * statistics wrapper.
    */
   public HttpDataSource.Factory setDefaultRequestProperties(final Map<String, String> properties) {
      Intrinsics.checkNotNullParameter(properties, "p0");
      this.baseFactory.setDefaultRequestProperties(properties);
      return this;
   }
}
