package com.bitmovin.player.json;

import com.bitmovin.player.api.deficiency.ErrorCode;

import json.JsonDeserializationContext;
import json.JsonDeserializer;
import json.JsonElement;
import json.JsonPrimitive;
import json.JsonSerializationContext;
import json.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes an ErrorCode as its bare integer value and reads it back through fromValue, so the JSON
 * holds a number, not a name.
 */
public final class ErrorCodeAdapter implements JsonSerializer<ErrorCode>, JsonDeserializer<ErrorCode> {
    @Override
    public JsonElement serialize(ErrorCode src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(Integer.valueOf(src.getValue()));
    }

    @Override
    public ErrorCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return ErrorCode.Companion.fromValue(json.getAsInt());
    }
}
