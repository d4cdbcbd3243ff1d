/*
 * Reads an OfflineContent from a JSON object in the v2 layout. The content id comes from key "c"
 * and the root folder from "b". The element under "a" is handed to an injected SourceConfig
 * deserializer together with the Gson context. Each key is read through RequiredFields.getOrThrow.
 */
package com.bitmovin.player.json.compatibility;

import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.json2.RequiredFields;
import com.bitmovin.player.offline.OfflineContent;


import java.lang.reflect.Type;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import kotlin.jvm.internal.Intrinsics;


public final class V2OfflineContentAdapter implements JsonDeserializer<OfflineContent> {
    private final JsonDeserializer<SourceConfig> sourceConfigDeserializer;

    public V2OfflineContentAdapter(JsonDeserializer<SourceConfig> sourceConfigDeserializer) {
        Intrinsics.checkNotNullParameter(sourceConfigDeserializer, "sourceConfigDeserializer");
        this.sourceConfigDeserializer = sourceConfigDeserializer;
    }

    @Override
    public OfflineContent deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        Intrinsics.checkNotNullParameter(json, "json");
        // Gson's getAsJsonObject throws IllegalStateException when json is not an object, for
        // example an array.
        JsonObject jsonObject = json.getAsJsonObject();
        // The v2 format stores its fields under short keys
        String contentId = RequiredFields.getOrThrow(jsonObject, "c").getAsString();
        Intrinsics.checkNotNullExpressionValue(contentId, "getOrThrow(CONTENT_ID_OBFUSCATED).asString");
        String rootFolder = RequiredFields.getOrThrow(jsonObject, "b").getAsString();
        Intrinsics.checkNotNullExpressionValue(rootFolder, "getOrThrow(ROOT_FOLDER_OBFUSCATED).asString");
        // The type passed on is always SourceConfig.class, whatever type argument this method
        // itself received.
        Object sourceConfig = this.sourceConfigDeserializer.deserialize(RequiredFields.getOrThrow(jsonObject, "a"), SourceConfig.class, context);
        Intrinsics.checkNotNullExpressionValue(sourceConfig, "sourceConfigDeserializer\u2026    context\n            )");
        // The fourth OfflineContent argument is always null, since the v2 layout supplies no value
        // for it.
        return new OfflineContent((SourceConfig) sourceConfig, rootFolder, contentId, null);
    }
}
