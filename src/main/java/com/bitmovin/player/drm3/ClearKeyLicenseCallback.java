/*
 * Answers ClearKey license requests locally rather than over the network. The response JSON is
 * built once from the config with a placeholder passed as the key id, and each key request
 * substitutes the id read from its body. Provisioning is not supported and always throws
 * UnsupportedOperationException.
 */
package com.bitmovin.player.drm3;

import com.bitmovin.player.api.drm.ClearKeyConfig;



import java.util.UUID;

import org.json.JSONException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;

public final class ClearKeyLicenseCallback implements MediaDrmCallback {

  /**
   * Built once in the constructor and never changed; it still holds the placeholder text, so each
   * request works on a new string returned by replace.
   */
  private final String clearKeyResponse;

  public ClearKeyLicenseCallback(ClearKeyConfig clearKeyConfig) throws JSONException {
    Intrinsics.checkNotNullParameter(clearKeyConfig, "clearKeyConfig");
    String responseJsonStr = ClearKeyJsonKt.toKeyResponse(clearKeyConfig, "{{BIT-PLACEHOLDER}}").toString();
    Intrinsics.checkNotNullExpressionValue(responseJsonStr, "clearKeyConfig.toKeyResp…D_PLACEHOLDER).toString()");
    this.clearKeyResponse = responseJsonStr;
  }

  @Override
  public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) {
    Intrinsics.checkNotNullParameter(uuid, "uuid");
    Intrinsics.checkNotNullParameter(request, "request");
    // The placeholder and the key id parsed from the request are passed to StringsKt.D. Parse failures
    // surface as an IllegalArgumentException around the JSONException.
    String keyId;
    try {
      keyId = ClearKeyJsonKt.extractKeyId(request);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
    // Every occurrence of the placeholder is replaced case-sensitively by the requested id. A
    // request body without "kids" gives an empty id, which leaves an empty string in its place.
    String responseStr = StringsKt.replace(this.clearKeyResponse, "{{BIT-PLACEHOLDER}}", keyId, false);
    byte[] responseBytes = responseStr.getBytes(Charsets.UTF_8);
    Intrinsics.checkNotNullExpressionValue(responseBytes, "this as java.lang.String).getBytes(charset)");
    return responseBytes;
  }

  @Override
  public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) {
    Intrinsics.checkNotNullParameter(uuid, "uuid");
    Intrinsics.checkNotNullParameter(request, "request");
    throw new UnsupportedOperationException();
  }
}
