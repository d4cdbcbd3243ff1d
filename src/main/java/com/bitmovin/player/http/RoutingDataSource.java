/*
 * Picks a DataSource on each open from the URI: protocol-relative and remote URIs go to the
 * default source, local files to FileDataSource or AssetDataSource, and the asset and content
 * schemes to the matching Android sources. A non-default source is created fresh on every open and
 * receives the stored transfer listeners then. close releases it and clears currentSource, which
 * must happen before the next open.
 */
package com.bitmovin.player.http;

import android.content.Context;
import android.net.Uri;


import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

class RoutingDataSource implements DataSource {
   private final DataSource defaultSource;
   private Context context;
   /**
    * Includes the constructor's listener, which is passed only to the sources created per open;
    * the default source gets only the listeners added later through addTransferListener.
    */
   private List<TransferListener> transferListeners;
   private DataSource currentSource;

   public RoutingDataSource(Context context, TransferListener transferListener, DataSource defaultDataSource) {
      this.defaultSource = Objects.requireNonNull(defaultDataSource);
      this.context = context;
      this.transferListeners = new ArrayList<>();
      this.transferListeners.add(transferListener);
   }

   private void applyTransferListeners() {
      // The default source is skipped because it lives across opens and addTransferListener
      // already attached later listeners to it, so adding them here would duplicate them.
      if (currentSource == defaultSource) return;
      for (TransferListener listener : this.transferListeners) {
         currentSource.addTransferListener(listener);
      }
   }

   public void addTransferListener(TransferListener listener) {
      transferListeners.add(listener);
      defaultSource.addTransferListener(listener);
      if (currentSource != null && currentSource != defaultSource) {
         currentSource.addTransferListener(listener);
      }
   }

   public long open(DataSpec dataSpec) throws IOException {
      // Fails if the previous open was not closed.
      Assertions.checkState(currentSource == null);
      String scheme = dataSpec.uri.getScheme();
      // Checked before isLocalFileUri because a "//" URI has no scheme, and ExoPlayer treats a
      // missing scheme as a local file.
      if (dataSpec.uri.toString().startsWith("//")) {
         currentSource = defaultSource;
      } else if (Util.isLocalFileUri(dataSpec.uri)) {
         // File URIs whose path begins with /android_asset/ are read from the app's assets rather
         // than from the file system.
         if (dataSpec.uri.getPath().startsWith("/android_asset/")) {
            currentSource = new AssetDataSource(context);
         } else {
            currentSource = new FileDataSource();
         }
      } else if ("asset".equals(scheme)) {
         currentSource = new AssetDataSource(context);
      } else if ("content".equals(scheme)) {
         currentSource = new ContentDataSource(context);
      } else {
         currentSource = defaultSource;
      }
      applyTransferListeners(); // create current source first then apply transferListeners
      return currentSource.open(dataSpec);
   }

   public int read(byte[] buffer, int offset, int readLength) throws IOException {
      return currentSource.read(buffer, offset, readLength);
   }

   public Uri getUri() {
      return currentSource == null ? null : currentSource.getUri();
   }

   public Map<String, List<String>> getResponseHeaders() {
      return currentSource == null ? Collections.emptyMap() : currentSource.getResponseHeaders();
   }

   public void close() throws IOException {
      if (currentSource != null) {
         try {
            currentSource.close();
         } finally {
            currentSource = null;
         }
      }
   }
}
