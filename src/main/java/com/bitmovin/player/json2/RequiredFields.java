package com.bitmovin.player.json2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import kotlin.jvm.internal.Intrinsics;

public final class RequiredFields {

    public static final JsonElement getOrThrow(JsonObject obj, String fieldName) {
        return requireField(obj, fieldName);
    }

    /**
     * Throws JsonParseException naming the missing field when obj has no entry for it, so this never returns
     * null.
     */
    private static final JsonElement requireField(JsonObject obj, String fieldName) {
        JsonElement field = obj.get(fieldName);
        if (field == null)
            throw new JsonParseException(Intrinsics.stringPlus("Could not find required field ", fieldName));
        return field;
    }
}
