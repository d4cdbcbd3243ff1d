/*
 * Wraps an HttpDataSource and records one HttpTransferRecord per open. It stores the URL and start
 * time on open, the final URL and response code once open succeeds, the bytes as they are read,
 * and the end time on close. Any exception in open, read or close marks the record failed before
 * it is rethrown. close always hands the record to the TransferEndListener, even when the upstream
 * close throws.
 */
package com.bitmovin.player.http;

import android.net.Uri;

import com.bitmovin.player.api.network.HttpRequestType;


import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class StatsDataSource implements HttpDataSource {
   private static final Logger LOG = LoggerFactory.getLogger(StatsDataSource.class);
   private final HttpRequestType requestType;
   private final HttpDataSource upstream;
   private StatsDataSource.TransferEndListener listener;
   /**
    * Replaced on each open; read and close use it, so they require a prior open.
    */
   private HttpTransferRecord transferRecord;

   public StatsDataSource(HttpRequestType requestType, HttpDataSource upstream, StatsDataSource.TransferEndListener listener) {
      this.requestType = requestType;
      this.upstream = upstream;
      this.listener = listener;
   }

   public long open(DataSpec dataSpec) {
      long contentLength;
      try {
         transferRecord = new HttpTransferRecord(requestType, dataSpec.uri.toString(), System.currentTimeMillis());

         try {
            // makes the checked exception visible to the catch below
            if (false) {
               throw (HttpDataSource.InvalidResponseCodeException) null;
            }
            contentLength = upstream.open(dataSpec);
            transferRecord.setFinalUrl(upstream.getUri().toString());
            // getResponseCode may report a negative value when no code is known; such a value is
            // stored as 0.
            int responseCode = Math.max(0, upstream.getResponseCode());
            transferRecord.setResponseCode(responseCode);
         } catch (HttpDataSource.InvalidResponseCodeException e) {
            transferRecord.setSuccess(false);
            transferRecord.setResponseCode(e.responseCode);
            throw e;
         } catch (Exception e) {
            transferRecord.setSuccess(false);
            throw e;
         }

         return contentLength;
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public int read(byte[] buffer, int bufferOffset, int readLength) throws HttpDataSource.HttpDataSourceException {
      try {
         int readBytes = upstream.read(buffer, bufferOffset, readLength);
         // End of input is returned as a negative value, which must not be subtracted from the
         // total.
         transferRecord.addBytesLoaded(Math.max(readBytes, 0));
         return readBytes;
      } catch (Exception e) {
         transferRecord.setSuccess(false);
         throw e;
      }
   }

   public Uri getUri() {
      return upstream.getUri();
   }

   @Override
   public Map<String, List<String>> getResponseHeaders() { return upstream.getResponseHeaders(); }

   @Override
   public int getResponseCode() { return upstream.getResponseCode(); }

   public void addTransferListener(TransferListener transferListener) {
      upstream.addTransferListener(transferListener);
   }

   public void close() throws HttpDataSource.HttpDataSourceException {
      try {
         upstream.close();
      } catch (Exception e) {
         transferRecord.setSuccess(false);
         throw e;
      } finally {
         // Runs in finally, so the end time is set and the listener notified whether or not close
         // succeeded.
         transferRecord.setEndTimeMs(System.currentTimeMillis());
         if (listener != null) {
            listener.onTransferEnded(this, transferRecord);
         }

      }
   }

   public void setRequestProperty(String name, String value) {
      upstream.setRequestProperty(name, value);
   }

   public void clearRequestProperty(String name) {
      upstream.clearRequestProperty(name);
   }

   public void clearAllRequestProperties() {
      upstream.clearAllRequestProperties();
   }

   // rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original exception is thrown unchanged.
      throw (T) thrown;
   }

   public interface TransferEndListener {
      void onTransferEnded(StatsDataSource dataSource, HttpTransferRecord record);
   }
}
