/*
 * Lets NetworkConfig callbacks rewrite an HTTP request before it is sent and transform the
 * response before it is read. open builds an HttpRequest from the DataSpec and the locally tracked
 * headers, waits for the request callback, and rebuilds the DataSpec and headers from its result.
 * It then opens upstream and, for non-progressive media with a response callback, hands upstream
 * to a PreprocessHttpResponseLoader, which read and close then go through.
 */
package com.bitmovin.player.http;

import android.net.Uri;

import com.bitmovin.player.api.drm.DrmData;
import com.bitmovin.player.api.network.DrmRequest;
import com.bitmovin.player.api.network.HttpRequest;
import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.api.network.NetworkConfig;
import com.bitmovin.player.core2.MainScopeProviderImpl;


import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class PreprocessingDataSource implements HttpDataSource {
   private static final Logger LOG = LoggerFactory.getLogger(PreprocessingDataSource.class);
   private final HttpRequestType requestType;
   private final HttpDataSource upstream;
   private final HttpDataSource.RequestProperties requestProperties;
   private final NetworkConfig networkConfig;
   /**
    * Holds the callback's result after open and is reused as the original request for response
    * preprocessing; it stays null when no request callback is configured.
    */
   private HttpRequest preprocessedRequest;
   /**
    * When set, requests are built as DrmRequest carrying this data as a PSSH box.
    */
   private byte[] drmInitData;
   /**
    * Reset on each open: non-null when response preprocessing applies, null otherwise; read and
    * close use it to choose their path.
    */
   private PreprocessHttpResponseLoader responseProcessor;

   public PreprocessingDataSource(HttpRequestType requestType, HttpDataSource upstream, NetworkConfig networkConfig) {
      this.requestType = requestType;
      this.upstream = upstream;
      this.networkConfig = networkConfig;
      // Local copy of the headers, kept alongside the upstream's, so that buildHttpRequest can
      // take a snapshot of them.
      this.requestProperties = new HttpDataSource.RequestProperties();
   }


   public long open(DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
      Future<HttpRequest> preprocessPromise = null;

      // Preprocess request
      if (networkConfig != null && networkConfig.getPreprocessHttpRequestCallback() != null) {
         preprocessedRequest = buildHttpRequest(dataSpec);
         preprocessPromise = networkConfig.getPreprocessHttpRequestCallback().preprocessHttpRequest(requestType, preprocessedRequest);
      }

      if (preprocessPromise != null) {
         try {
            // Blocks the calling thread until the callback completes its Future.
            preprocessedRequest = preprocessPromise.get();
            dataSpec = applyPreprocessedRequest(dataSpec, preprocessedRequest);
         } catch (InterruptedException | ExecutionException e) {
            // Restores the interrupt flag that was cleared by the caught InterruptedException, so
            // callers further up the stack still see it.
            if (e instanceof InterruptedException) {
               Thread.currentThread().interrupt();
            }
            LOG.warn("Could not retrieve preprocessed HTTP request from PreprocessHttpRequestCallback: " + getUri());
            throw new HttpDataSource.HttpDataSourceException(
                    new IOException("Could not retrieve preprocessed HTTP request", e),
                    dataSpec,
                    HttpDataSource.HttpDataSourceException.TYPE_OPEN);
         }
      }

      // Send request
      long contentLength = upstream.open(dataSpec);

      // MediaProgressive responses bypass the response callback and are read straight from
      // upstream.
      if (requestType != HttpRequestType.MediaProgressive
          && networkConfig != null
          && networkConfig.getPreprocessHttpResponseCallback() != null) {

         // Without a request callback, an HttpRequest is built here from the DataSpec that was
         // actually sent.
         HttpRequest originalRequest = preprocessedRequest == null ? buildHttpRequest(dataSpec) : preprocessedRequest;
         HttpDataSource dataSource = upstream;
         responseProcessor = new PreprocessHttpResponseLoader(originalRequest, networkConfig.getPreprocessHttpResponseCallback(), requestType, dataSource, new MainScopeProviderImpl(), contentLength);

         // The caller sees the loader's byte count instead of the upstream content length.
         return responseProcessor.getAvailableBytes();
      } else {
         responseProcessor = null;
      }
      return contentLength;
   }

   /**
    * Keeps the byte range, key and flags of the original spec but takes the URL, method and body
    * from the callback's result.
    */
   private DataSpec applyPreprocessedRequest(DataSpec dataSpec, HttpRequest preprocessedRequest) {
      Uri preprocessedUri = Uri.parse(preprocessedRequest.getUrl());
      int httpMethod = HttpMethods.toMethodCode(preprocessedRequest.getMethod());

      DataSpec result = new DataSpec(
              preprocessedUri,
              httpMethod,
              preprocessedRequest.getBody(),
              dataSpec.absoluteStreamPosition,
              dataSpec.position,
              dataSpec.length,
              dataSpec.key,
              dataSpec.flags
      );

      // Clearing first makes the callback's headers the complete set; any header it dropped is
      // removed both here and in upstream.
      clearAllRequestProperties();

      if (preprocessedRequest.getHeaders() != null) {
         Map<String, String> headers = preprocessedRequest.getHeaders();
         for (Map.Entry<String, String> field : headers.entrySet()) {
            setRequestProperty(field.getKey(), field.getValue());
         }
      }

      return result;
   }

   /**
    * The headers are a snapshot of the local properties, so later changes do not alter the built
    * request.
    */
   private HttpRequest buildHttpRequest(DataSpec dataSpec) {
      String url = dataSpec.uri.toString();
      Map<String, String> headers = requestProperties.getSnapshot();
      byte[] body = dataSpec.httpBody;
      String method = HttpMethods.toMethodName(dataSpec.httpMethod);

      if (drmInitData != null) {
         return new DrmRequest(new DrmData(drmInitData, DrmData.Type.PsshBox), url, headers, body, method);
      } else {
         return new HttpRequest(url, headers, body, method);
      }
   }

   public int read(byte[] buffer, int bufferOffset, int readLength) throws HttpDataSource.HttpDataSourceException {
      if (responseProcessor != null) {
         return responseProcessor.read(buffer, bufferOffset, readLength);
      }
      return upstream.read(buffer, bufferOffset, readLength);
   }

   public Uri getUri() {
      return upstream.getUri();
   }

   public void addTransferListener(TransferListener transferListener) {
      upstream.addTransferListener(transferListener);
   }

   @Override
   public Map<String, List<String>> getResponseHeaders() { return upstream.getResponseHeaders(); }

   @Override
   public int getResponseCode() { return upstream.getResponseCode(); }

   /**
    * The loader, which was given upstream, is closed first, then upstream itself.
    */
   public void close() throws HttpDataSource.HttpDataSourceException {
      if (responseProcessor != null) {
         responseProcessor.close();
      }
      upstream.close();
   }

   /**
    * Each change goes to the local copy and to upstream, keeping both in step.
    */
   public void setRequestProperty(String name, String value) {
      Objects.requireNonNull(name);
      Objects.requireNonNull(value);
      synchronized(requestProperties) {
         HttpDataSource.RequestProperties properties = requestProperties;
         synchronized(properties) {
            properties.set(name, value);
         }
      }
      upstream.setRequestProperty(name, value);
   }

   public void clearRequestProperty(String name) {
      Objects.requireNonNull(name);
      synchronized(requestProperties) {
         HttpDataSource.RequestProperties properties = requestProperties;
         synchronized(properties) {
            properties.remove(name);
         }
      }
      upstream.clearRequestProperty(name);
   }

   public void clearAllRequestProperties() {
      synchronized(requestProperties) {
         HttpDataSource.RequestProperties properties = requestProperties;
         synchronized(properties) {
            properties.clear();
         }
      }
      upstream.clearAllRequestProperties();
   }

   /**
    * Must be set before open to affect the request built there.
    */
   public void setDrmInitData(byte[] drmInitData) {
      this.drmInitData = drmInitData;
   }
}
