/*
 * Serializes any object to a JSON string with the serializer obtained from SharedSerializer on
 * each call.
 */
package com.bitmovin.player.ui;

import com.bitmovin.player.subtitle.SharedSerializer;

public final class JsonSerializerKt {
    public static final String toJson(Object $this$toJson) {
        return encodeJson($this$toJson);
    }

    private static final String encodeJson(Object value) {
        return SharedSerializer.getSerializer().toJson(value);
    }
}
