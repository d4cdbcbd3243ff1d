package com.bitmovin.player.http;

import android.net.Uri;

import dc.z_2;

import java.io.IOException;

class HttpsFallbackDataSource extends RedirectFollowingDataSource {
   private static final eg.b_2 LOG = eg.c_2.d(HttpsFallbackDataSource.class);

   public HttpsFallbackDataSource(String userAgent, int connectTimeoutMs, int readTimeoutMs, boolean crossProtocolRedirectsEnabled, z_2.g_2 defaultRequestProperties) {
      super(userAgent, connectTimeoutMs, readTimeoutMs, crossProtocolRedirectsEnabled, defaultRequestProperties);
   }

   @Override
   public long open(dc.o_2 dataSpec) {
      if (dataSpec.a.toString().startsWith("//")) {
         dc.o_2 httpsDataSpec = DataSpecUtil.withUri(dataSpec, Uri.parse("https:" + dataSpec.a.toString()));

         try {
            // makes the checked exception visible to the catch below
            if (false) {
               throw (IOException) null;
            }
            return super.open(httpsDataSpec);
         } catch (IOException e) {
            LOG.c("open: can not open source over https, falling back to http.");
            return super.open(DataSpecUtil.withUri(dataSpec, Uri.parse("http:" + dataSpec.a.toString())));
         }
      } else {
         return super.open(dataSpec);
      }
   }
}
