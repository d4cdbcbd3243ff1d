package com.bitmovin.player.http;

import dc.j0_2;
import dc.z_2;

public class DefaultHttpDataSourceFactory extends z_2.a_2 {
   private final boolean allowCrossProtocolRedirects;
   private final int connectTimeoutMillis;
   private final int readTimeoutMillis;
   private final boolean keepPostFor302Redirects;
   private final String userAgent;
   private final j0_2 transferListener;

   public DefaultHttpDataSourceFactory(String userAgent, j0_2 listener) {
      this(userAgent, listener, 8000, 8000, false, false);
   }

   public DefaultHttpDataSourceFactory(String userAgent, j0_2 listener, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects, boolean keepPostFor302Redirects) {
      this.userAgent = userAgent;
      transferListener = listener;
      this.connectTimeoutMillis = connectTimeoutMillis;
      this.readTimeoutMillis = readTimeoutMillis;
      this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
      this.keepPostFor302Redirects = keepPostFor302Redirects;
   }

   @Override
   public HttpsFallbackDataSource createDataSourceInternal(z_2.g_2 defaultRequestProperties) {
      HttpsFallbackDataSource dataSource = new HttpsFallbackDataSource(userAgent, connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects, defaultRequestProperties);
      if (transferListener != null) {
         dataSource.addTransferListener(transferListener);
      }

      dataSource.setRedirectEnabled(keepPostFor302Redirects);
      return dataSource;
   }
}
