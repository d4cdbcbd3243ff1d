package com.bitmovin.player.http;

import com.bitmovin.player.api.network.HttpRequestType;

import dc.z_2;

import java.util.Map;

public final class StatsDataSourceFactory implements z_2.c_2, RequestAwareDataSourceFactory {
   private final StatsDataSource.TransferEndListener listener;
   private final HttpRequestType requestType;
   private final z_2.c_2 baseFactory;

   public StatsDataSourceFactory(final HttpRequestType dataSourceType, final z_2.c_2 baseDataSourceFactory, final StatsDataSource.TransferEndListener listener) {
      o6.a_2.e(dataSourceType, "dataSourceType");
      o6.a_2.e(baseDataSourceFactory, "baseDataSourceFactory");
      this.requestType = dataSourceType;
      this.baseFactory = baseDataSourceFactory;
      this.listener = listener;
   }

   public z_2 createDataSource_2() {
      return this.createTypedDataSource(this.requestType);
   }

   public z_2 createTypedDataSource(final HttpRequestType httpRequestType) {
      o6.a_2.e(httpRequestType, "httpRequestType");
      final z_2.c_2 baseFactory = this.baseFactory;
      final z_2 baseDataSource;
      if (baseFactory instanceof RequestAwareDataSourceFactory) {
         baseDataSource = ((RequestAwareDataSourceFactory)baseFactory).createTypedDataSource(httpRequestType);
      } else {
         baseDataSource = baseFactory.createDataSource_2();
         o6.a_2.d(baseDataSource, "{\n                    cr\u2026ource()\n                }");
      }

      final StatsDataSource.TransferEndListener listener = this.listener;
      return (z_2)(new StatsDataSource(httpRequestType, baseDataSource, listener));
   }

   public z_2.c_2 setDefaultRequestProperties(final Map<String, String> properties) {
      o6.a_2.e(properties, "p0");
      return this.baseFactory.setDefaultRequestProperties(properties);
   }

   public dc.l_2 createDataSource() {
      return this.createDataSource_2();
   }
}
