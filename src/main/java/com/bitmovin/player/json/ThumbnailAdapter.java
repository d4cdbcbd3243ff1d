/*
 * Converts a Thumbnail to a flat JSON object and back. Start and end times are doubles, the image
 * URL and text are strings, and the x, y, w and h region values are ints handled through
 * JsonIntReader. serialize writes the same keys that deserialize reads.
 */
package com.bitmovin.player.json;

import android.net.Uri;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;


import java.lang.reflect.Type;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public final class ThumbnailAdapter implements JsonSerializer<Thumbnail>, JsonDeserializer<Thumbnail> {
    @Override
    public Thumbnail deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();

        // start, end, url and text are required; a missing key makes get return null and the
        // chained call throw.
        double start = jsonObject.get("start").getAsDouble();
        double end = jsonObject.get("end").getAsDouble();
        // Each region value is read through JsonIntReader with the same arguments; the size keys
        // are w and h.
        int x = JsonIntReader.readInt$default(jsonObject, "x", 0, 2, null);
        int y = JsonIntReader.readInt$default(jsonObject, "y", 0, 2, null);
        int width = JsonIntReader.readInt$default(jsonObject, "w", 0, 2, null);
        int height = JsonIntReader.readInt$default(jsonObject, "h", 0, 2, null);
        // The URL string becomes an android Uri here, and serialize turns it back into text with
        // toString.
        Uri uri = Uri.parse(jsonObject.get("url").getAsString());
        String text = jsonObject.get("text").getAsString();

        return new Thumbnail(start, end, x, y, width, height, uri, text);
    }

    @Override
    public JsonObject serialize(Thumbnail src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("start", src.getStart());
        jsonObject.addProperty("end", src.getEnd());
        jsonObject.addProperty("url", src.getUri().toString());
        jsonObject.addProperty("text", src.getText());
        // Region ints are written through JsonIntReader.writeInt under the same keys the reads
        // above use.
        JsonIntReader.writeInt(jsonObject, "x", src.getX());
        JsonIntReader.writeInt(jsonObject, "y", src.getY());
        JsonIntReader.writeInt(jsonObject, "w", src.getWidth());
        JsonIntReader.writeInt(jsonObject, "h", src.getHeight());

        return jsonObject;
    }
}
