/*
 * Converts a ThumbnailTrack to JSON with its url, id, label and default flag, and back from JSON
 * using only url. Reading keeps just the URL; id, label and default come from whatever the
 * one-argument constructor sets.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack;


import java.lang.reflect.Type;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class ThumbnailTrackAdapter implements JsonSerializer<ThumbnailTrack>, JsonDeserializer<ThumbnailTrack> {

    @Override
    public ThumbnailTrack deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A missing url key makes get return null and the chained call throw; a url that is an
        // object or array fails in getAsJsonPrimitive.
        String url = json.getAsJsonObject().get("url").getAsJsonPrimitive().getAsString();
        return new ThumbnailTrack(url);
    }

    @Override
    public JsonElement serialize(ThumbnailTrack src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("url", src.getUrl());
        jsonObject.addProperty("id", src.getId());
        jsonObject.addProperty("label", src.getLabel());
        jsonObject.addProperty("default", src.isDefault());

        return jsonObject;
    }
}
