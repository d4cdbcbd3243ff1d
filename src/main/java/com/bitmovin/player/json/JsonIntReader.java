package com.bitmovin.player.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Reads and writes the int fields of a JSON object; a missing or null field reads as the default. */
public final class JsonIntReader {
    public static int readInt(JsonObject json, String key, int defaultValue) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? defaultValue : value.getAsInt();
    }

    /** The call with the default left out (bit 2 of mask): the default is 0. */
    public static int readInt$default(JsonObject json, String key, int defaultValue, int mask, Object unused) {
        return readInt(json, key, (mask & 2) != 0 ? 0 : defaultValue);
    }

    public static void writeInt(JsonObject json, String key, int value) {
        json.addProperty(key, value);
    }
}
