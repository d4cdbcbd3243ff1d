/*
 * Maps WarningCode to and from a bare JSON number: serialize writes the code's integer value, and
 * deserialize reads an int back and resolves it through WarningCode.Companion.fromValue.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.api.deficiency.WarningCode;


import java.lang.reflect.Type;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public final class WarningCodeAdapter implements JsonSerializer<WarningCode>, JsonDeserializer<WarningCode> {
    @Override
    public JsonElement serialize(WarningCode src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(Integer.valueOf(src.getValue()));
    }

    @Override
    public WarningCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A non-numeric element fails in getAsInt; how an unknown number is handled is left to
        // fromValue.
        return WarningCode.Companion.fromValue(json.getAsInt());
    }
}
