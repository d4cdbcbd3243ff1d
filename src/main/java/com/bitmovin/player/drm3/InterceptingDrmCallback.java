/*
 * Wraps the engine's HTTP license callback so that an optional KeyInterceptor can rewrite key
 * request bytes before they are sent and response bytes after they arrive. Each data source the
 * wrapped callback opens is handed the current key request data, but only if it is a
 * PreprocessingDataSource. The volatile field links the two paths: executeKeyRequest sets it and
 * executeProvisionRequest clears it before delegating.
 */
package com.bitmovin.player.drm3;

import com.bitmovin.player.http.PreprocessingDataSource;



import java.util.Arrays;
import java.util.UUID;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public class InterceptingDrmCallback implements MediaDrmCallback {

  /**
   * Read again before the request step and before the response step. A setInterceptor call between
   * them therefore makes the two steps use different interceptors.
   */
  private KeyInterceptor interceptor;

  /** The engine's license request callback; each data source it opens is preprocessed first. */
  private final HttpMediaDrmCallback delegate;

  /** The data of the key request being executed; null while a provision request runs. */
  private volatile byte[] keyRequestData;

  public InterceptingDrmCallback(String defaultUrl, HttpDataSource.Factory factory) {
    // Runs each time the delegate needs a data source, including for provisioning, where
    // keyRequestData is null.
    delegate = new HttpMediaDrmCallback(defaultUrl, () -> {
      HttpDataSource dataSource = factory.createDataSource();
      preprocessDataSource(dataSource, keyRequestData);
      return dataSource;
    });
  }

  public void setKeyRequestProperty(String name, String value) {
    delegate.setKeyRequestProperty(name, value);
  }

  @Override
  public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws MediaDrmCallbackException {
    keyRequestData = null;
    return delegate.executeProvisionRequest(uuid, request);
  }

  public interface KeyInterceptor {
    byte[] interceptResponse(byte[] data);

    byte[] interceptRequest(byte[] data);
  }

  public void preprocessDataSource(HttpDataSource dataSource, byte[] keyRequestData) {
    // Any other data source type receives nothing. A null value, as during provisioning, is passed
    // on unchanged.
    if (dataSource instanceof PreprocessingDataSource) {
      ((PreprocessingDataSource) dataSource).setDrmInitData(keyRequestData);
    }
  }

  public void setInterceptor(KeyInterceptor interceptor) {
    this.interceptor = interceptor;
  }

  @Override
  public byte[] executeKeyRequest(
      UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {

    KeyInterceptor interceptor = this.interceptor;
    if (interceptor != null) {
      byte[] outData = interceptor.interceptRequest(request.getData());
      // A new request is built only when the bytes changed; the url and type carry over.
      if (!Arrays.equals(outData, request.getData())) {
        request = new ExoMediaDrm.KeyRequest(outData,
            request.getLicenseServerUrl(), request.getRequestType());
      }
    }

    // Set after interception, so data sources see the rewritten bytes. It must also be set before
    // the delegate call, because the data-source factory reads this field when the delegate opens
    // its connection.
    keyRequestData = request.getData();
    byte[] responseData = delegate.executeKeyRequest(uuid, request);

    interceptor = this.interceptor;
    if (interceptor != null) {
      responseData = interceptor.interceptResponse(responseData);
    }

    return responseData;
  }
}
