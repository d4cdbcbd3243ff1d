package com.bitmovin.player.drm3;

import com.bitmovin.player.api.drm.ClearKeyConfig;

import ef.m_2;

import ia.s_2;
import ia.z_2;

import java.util.UUID;

import org.json.JSONException;

/**
 * Answers ClearKey license requests locally from the config; provisioning is unsupported and
 * always throws.
 */
public final class ClearKeyLicenseCallback implements z_2 {

  private final String clearKeyResponse;

  public ClearKeyLicenseCallback(ClearKeyConfig clearKeyConfig) throws JSONException {
    o6.a_2.e(clearKeyConfig, "clearKeyConfig");
    // The response JSON is built once with a placeholder key id; each request supplies only its
    // own id.
    String responseJsonStr = ClearKeyJsonKt.toKeyResponse(clearKeyConfig, "{{BIT-PLACEHOLDER}}").toString();
    o6.a_2.d(responseJsonStr, "clearKeyConfig.toKeyResp…D_PLACEHOLDER).toString()");
    this.clearKeyResponse = responseJsonStr;
  }

  @Override
  public byte[] executeKeyRequest(UUID uuid, s_2.a_2 request) throws JSONException {
    o6.a_2.e(uuid, "uuid");
    o6.a_2.e(request, "request");
    // The placeholder and the key id parsed from the request are passed to m_2.D. Parse failures
    // surface as JSONException.
    String responseStr = m_2.D(this.clearKeyResponse, "{{BIT-PLACEHOLDER}}", ClearKeyJsonKt.extractKeyId(request), false, 4);
    byte[] responseBytes = responseStr.getBytes(ef.a_2.b);
    o6.a_2.d(responseBytes, "this as java.lang.String).getBytes(charset)");
    return responseBytes;
  }

  @Override
  public byte[] executeProvisionRequest(UUID uuid, s_2.d_2 request) {
    o6.a_2.e(uuid, "uuid");
    o6.a_2.e(request, "request");
    throw new UnsupportedOperationException();
  }
}
