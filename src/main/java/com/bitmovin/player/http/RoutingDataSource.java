package com.bitmovin.player.http;

import android.content.Context;
import android.net.Uri;

import dc.j0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class RoutingDataSource implements dc.l_2 {
   private final dc.l_2 defaultSource;
   private Context context;
   private List<j0_2> transferListeners;
   private dc.l_2 currentSource;

   public RoutingDataSource(Context context, j0_2 transferListener, dc.l_2 defaultDataSource) {
      this.defaultSource = Objects.requireNonNull(defaultDataSource);
      this.context = context;
      this.transferListeners = new ArrayList<>();
      this.transferListeners.add(transferListener);
   }

   private void applyTransferListeners() {
      if (currentSource == defaultSource) return;
      for (j0_2 listener : this.transferListeners) {
         currentSource.addTransferListener(listener);
      }
   }

   public void addTransferListener(j0_2 listener) {
      transferListeners.add(listener);
      defaultSource.addTransferListener(listener);
      if (currentSource != null && currentSource != defaultSource) {
         currentSource.addTransferListener(listener);
      }
   }

   public long open(dc.o_2 dataSpec) {
      fc.a_2.d(currentSource == null);
      String scheme = dataSpec.a.getScheme();
      if (dataSpec.a.toString().startsWith("//")) {
         currentSource = defaultSource;
      } else if (fc.h0_2.O(dataSpec.a)) {
         if (dataSpec.a.getPath().startsWith("/android_asset/")) {
            currentSource = new dc.c_2(context);
         } else {
            currentSource = new dc.y_2();
         }
      } else if ("asset".equals(scheme)) {
         currentSource = new dc.c_2(context);
      } else if ("content".equals(scheme)) {
         currentSource = new dc.g_2(context);
      } else {
         currentSource = defaultSource;
      }
      applyTransferListeners(); // create current source first then apply transferListeners
      return currentSource.open(dataSpec);
   }

   public int read(byte[] buffer, int offset, int readLength) {
      return currentSource.read(buffer, offset, readLength);
   }

   public Uri getUri() {
      return currentSource == null ? null : currentSource.getUri();
   }

   public Map<String, List<String>> getResponseHeaders() {
      return currentSource == null ? Collections.emptyMap() : currentSource.getResponseHeaders();
   }

   public void close() {
      if (currentSource != null) {
         try {
            currentSource.close();
         } finally {
            currentSource = null;
         }
      }
   }
}
