/*
 * Turns a ClearKey configuration entry into a JSON Web Key object with kty oct. The key and key id
 * are hex strings. Each is left-padded to even length, converted to bytes by HexCodec and encoded
 * with HexCodec.toBase64Url.
 */
package com.bitmovin.player.core2;

import com.bitmovin.player.api.drm.ClearKeyConfigEntry;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ClearKeyJwkMapper {
    public static final String getEncodedKey(ClearKeyConfigEntry clearKeyConfigEntry) {
        // Odd-length hex gains a leading zero first: abc becomes 0abc and then the bytes 0x0a and
        // 0xbc.
        return HexCodec.toBase64Url(HexCodec.hexToBytes(HexCodec.padToEvenLength(clearKeyConfigEntry.getKey())));
    }

    public static final String getEncodedKid(ClearKeyConfigEntry clearKeyConfigEntry) {
        String kid = clearKeyConfigEntry.getKid();
        // With no kid this returns null, and toJwk then falls back to the placeholder.
        if (kid == null) {
            return null;
        }
        byte[] hexToBytes = HexCodec.hexToBytes(HexCodec.padToEvenLength(kid));
        if (hexToBytes == null) {
            return null;
        }
        return HexCodec.toBase64Url(hexToBytes);
    }

    public static final JSONObject toJwk(ClearKeyConfigEntry clearKeyConfigEntry, String missingKidPlaceholder) throws JSONException {
        Intrinsics.checkNotNullParameter(clearKeyConfigEntry, "<this>");
        Intrinsics.checkNotNullParameter(missingKidPlaceholder, "missingKidPlaceholder");
        JSONObject jSONObject = new JSONObject();
        String encodedKid = getEncodedKid(clearKeyConfigEntry);
        // The encoded kid replaces the placeholder whenever the entry has one.
        if (encodedKid != null) {
            missingKidPlaceholder = encodedKid;
        }
        jSONObject.put("kty", "oct");
        jSONObject.put("kid", missingKidPlaceholder);
        jSONObject.put("k", getEncodedKey(clearKeyConfigEntry));
        return jSONObject;
    }
}
