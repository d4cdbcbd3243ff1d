/*
 * Builds HttpsFallbackDataSource instances with a fixed user agent, timeouts and redirect
 * settings. The inherited BaseFactory passes its default request properties when it calls
 * createDataSourceInternal, and the transfer listener is attached to each new source.
 */
package com.bitmovin.player.http;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;


public class DefaultHttpDataSourceFactory extends HttpDataSource.BaseFactory {
   private final boolean allowCrossProtocolRedirects;
   private final int connectTimeoutMillis;
   private final int readTimeoutMillis;
   private final boolean keepPostFor302Redirects;
   private final String userAgent;
   private final TransferListener transferListener;

   /**
    * Defaults to 8000 ms connect and read timeouts, with cross-protocol redirects and
    * keepPostFor302Redirects both off.
    */
   public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
      this(userAgent, listener, 8000, 8000, false, false);
   }

   public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects, boolean keepPostFor302Redirects) {
      this.userAgent = userAgent;
      transferListener = listener;
      this.connectTimeoutMillis = connectTimeoutMillis;
      this.readTimeoutMillis = readTimeoutMillis;
      this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
      this.keepPostFor302Redirects = keepPostFor302Redirects;
   }

   @Override
   public HttpsFallbackDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
      HttpsFallbackDataSource dataSource = new HttpsFallbackDataSource(userAgent, connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects, defaultRequestProperties);
      // A null listener is allowed and is simply not attached.
      if (transferListener != null) {
         dataSource.addTransferListener(transferListener);
      }

      // The keepPostFor302Redirects flag is what sets redirect handling on the created source, so
      // with the short constructor setRedirectEnabled(false) is called.
      dataSource.setRedirectEnabled(keepPostFor302Redirects);
      return dataSource;
   }
}
