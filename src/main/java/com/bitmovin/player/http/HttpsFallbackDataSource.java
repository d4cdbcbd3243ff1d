/*
 * Opens protocol-relative URIs, those starting with "//", over HTTPS first and retries over plain
 * HTTP when that open throws an IOException. All other URIs go straight to the redirect-following
 * parent.
 */
package com.bitmovin.player.http;

import android.net.Uri;


import java.io.IOException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

class HttpsFallbackDataSource extends RedirectFollowingDataSource {
   private static final Logger LOG = LoggerFactory.getLogger(HttpsFallbackDataSource.class);

   public HttpsFallbackDataSource(String userAgent, int connectTimeoutMs, int readTimeoutMs, boolean crossProtocolRedirectsEnabled, HttpDataSource.RequestProperties defaultRequestProperties) {
      super(userAgent, connectTimeoutMs, readTimeoutMs, crossProtocolRedirectsEnabled, defaultRequestProperties);
   }

   @Override
   public long open(DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
      if (dataSpec.uri.toString().startsWith("//")) {
         DataSpec httpsDataSpec = DataSpecUtil.withUri(dataSpec, Uri.parse("https:" + dataSpec.uri.toString()));

         try {
            // makes the checked exception visible to the catch below
            if (false) {
               throw (IOException) null;
            }
            return super.open(httpsDataSpec);
         } catch (IOException e) {
            LOG.warn("open: can not open source over https, falling back to http.");
            return super.open(DataSpecUtil.withUri(dataSpec, Uri.parse("http:" + dataSpec.uri.toString())));
         }
      } else {
         return super.open(dataSpec);
      }
   }
}
