package com.bitmovin.player.http;

import android.content.Context;

import com.bitmovin.player.api.network.HttpRequestType;

import dc.j0_2;

public final class RoutingDataSourceFactory implements TypedHttpDataSourceFactory {
   private final dc.l_2.a_2 baseFactory;
   private final Context context;
   private final j0_2 transferListener;

   public RoutingDataSourceFactory(final Context context, final j0_2 transferListener, final dc.l_2.a_2 baseDataSourceFactory) {
      o6.a_2.e(context, "context");
      o6.a_2.e(baseDataSourceFactory, "baseDataSourceFactory");
      this.transferListener = transferListener;
      this.baseFactory = baseDataSourceFactory;
      final Context applicationContext = context.getApplicationContext();
      o6.a_2.d(applicationContext, "context.applicationContext");
      this.context = applicationContext;
   }

   public RoutingDataSourceFactory(final Context context, final String userAgent, final j0_2 transferListener) {
      this(context, transferListener, new DefaultHttpDataSourceFactory(userAgent, transferListener));
   }

   @Override
   public RoutingDataSource createDataSource() {
      return new RoutingDataSource(this.context, transferListener, baseFactory.createDataSource());
   }

   public dc.l_2 createTypedDataSource(final HttpRequestType httpRequestType) {
      o6.a_2.e(httpRequestType, "httpRequestType");
      final Context context = this.context;
      final j0_2 transferListener = this.transferListener;
      final dc.l_2.a_2 baseFactory = this.baseFactory;
      final dc.l_2 baseDataSource;
      if (baseFactory instanceof RequestAwareDataSourceFactory) {
         baseDataSource = ((RequestAwareDataSourceFactory)baseFactory).createTypedDataSource(httpRequestType);
      } else {
         baseDataSource = baseFactory.createDataSource();
      }

      return new RoutingDataSource(context, transferListener, baseDataSource);
   }
}
