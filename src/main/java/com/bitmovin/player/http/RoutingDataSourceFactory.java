/*
 * Creates RoutingDataSource instances whose network source comes from a base factory, optionally
 * typed by request. The application context is kept instead of the given one, so the factory does
 * not hold a shorter-lived context. The convenience constructor uses DefaultHttpDataSourceFactory
 * with the same listener, which attaches it to each default HTTP source; RoutingDataSource hands
 * that listener only to its local sources.
 */
package com.bitmovin.player.http;

import android.content.Context;

import com.bitmovin.player.api.network.HttpRequestType;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class RoutingDataSourceFactory implements TypedHttpDataSourceFactory {
   private final DataSource.Factory baseFactory;
   private final Context context;
   private final TransferListener transferListener;

   public RoutingDataSourceFactory(final Context context, final TransferListener transferListener, final DataSource.Factory baseDataSourceFactory) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(baseDataSourceFactory, "baseDataSourceFactory");
      this.transferListener = transferListener;
      this.baseFactory = baseDataSourceFactory;
      final Context applicationContext = context.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
      this.context = applicationContext;
   }

   public RoutingDataSourceFactory(final Context context, final String userAgent, final TransferListener transferListener) {
      this(context, transferListener, new DefaultHttpDataSourceFactory(userAgent, transferListener));
   }

   /**
    * Untyped: the base factory's plain createDataSource is used even when that factory is
    * request-aware.
    */
   @Override
   public RoutingDataSource createDataSource() {
      return new RoutingDataSource(this.context, transferListener, baseFactory.createDataSource());
   }

   public DataSource createTypedDataSource(final HttpRequestType httpRequestType) {
      Intrinsics.checkNotNullParameter(httpRequestType, "httpRequestType");
      final Context context = this.context;
      final TransferListener transferListener = this.transferListener;
      final DataSource.Factory baseFactory = this.baseFactory;
      final DataSource baseDataSource;
      // Request-aware base factories receive the type; any other factory builds an untyped source.
      if (baseFactory instanceof RequestAwareDataSourceFactory) {
         baseDataSource = ((RequestAwareDataSourceFactory)baseFactory).createTypedDataSource(httpRequestType);
      } else {
         baseDataSource = baseFactory.createDataSource();
      }

      return new RoutingDataSource(context, transferListener, baseDataSource);
   }
}
