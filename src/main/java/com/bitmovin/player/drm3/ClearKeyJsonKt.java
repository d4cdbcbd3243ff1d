/*
 * Builds the ClearKey license response JSON from a ClearKeyConfig, and reads the first key id from
 * the JSON body of a key request. The two public methods only forward to private helpers. The
 * response builder turns each config entry into one JWK through ClearKeyJwkMapper and passes it
 * the given key id.
 */
package com.bitmovin.player.drm3;

import com.bitmovin.player.api.drm.ClearKeyConfig;
import com.bitmovin.player.api.drm.ClearKeyConfigEntry;
import com.bitmovin.player.core2.ClearKeyJwkMapper;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import com.google.android.exoplayer2.drm.ExoMediaDrm;

public final class ClearKeyJsonKt {

  /**
   * The result holds "type" set to "temporary" and a "keys" array with one JWK per config entry,
   * in entry order. An empty entry array yields an empty "keys" array.
   */
  private static final JSONObject buildKeyResponse(ClearKeyConfig clearKeyConfig, String keyId) throws JSONException {
    JSONArray keys = new JSONArray();
    ClearKeyConfigEntry[] entries = clearKeyConfig.getEntries();

    for (ClearKeyConfigEntry entry : entries) {
      keys.put(ClearKeyJwkMapper.toJwk(entry, keyId));
    }

    JSONObject responseJson = new JSONObject();
    responseJson.put("type", "temporary");
    responseJson.put("keys", keys);
    return responseJson;
  }

  public static final JSONObject toKeyResponse(ClearKeyConfig $this$toKeyResponse, String fakeKeyId) throws JSONException {
    return buildKeyResponse($this$toKeyResponse, fakeKeyId);
  }

  public static final String extractKeyId(ExoMediaDrm.KeyRequest $this$extractKeyId) throws JSONException {
    return parseKeyId($this$extractKeyId);
  }

  private static final String parseKeyId(ExoMediaDrm.KeyRequest $this$parseKeyId) throws JSONException {
    // The request body is decoded as UTF-8, and a body that is not valid JSON makes the JSONObject
    // constructor throw JSONException.
    String jsonStr = new String($this$parseKeyId.getData(), Charsets.UTF_8);
    JSONObject json = new JSONObject(jsonStr);
    // Only the first element of "kids" is read. A body without "kids" yields an empty string, and
    // an empty "kids" array makes getString throw JSONException.
    String keyId = json.has("kids") ? json.getJSONArray("kids").getString(0) : "";
    Intrinsics.checkNotNullExpressionValue(keyId, "JSONObject(String(this.d…       \"\"\n        }\n    }");
    return keyId;
  }
}
