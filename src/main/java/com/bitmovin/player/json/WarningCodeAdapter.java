package com.bitmovin.player.json;

import com.bitmovin.player.api.deficiency.WarningCode;

import json.JsonDeserializationContext;
import json.JsonDeserializer;
import json.JsonElement;
import json.JsonPrimitive;
import json.JsonSerializationContext;
import json.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes a WarningCode as its bare integer value and reads it back through fromValue, so the JSON
 * holds a number, not a name.
 */
public final class WarningCodeAdapter implements JsonSerializer<WarningCode>, JsonDeserializer<WarningCode> {
    @Override
    public JsonElement serialize(WarningCode src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(Integer.valueOf(src.getValue()));
    }

    @Override
    public WarningCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return WarningCode.Companion.fromValue(json.getAsInt());
    }
}
