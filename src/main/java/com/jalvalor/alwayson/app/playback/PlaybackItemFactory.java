/*
 * Turns a JSON payload into a PlaybackItem: the keys ownerId, videoId and videoUrl are read
 * strictly, optional keys fall back to defaults, and the whole payload is kept as text on the
 * item.
 */
package com.jalvalor.alwayson.app.playback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Factory utility to build a PlaybackItem instance from a JSON payload
 */
public class PlaybackItemFactory {
    private PlaybackItemFactory() {}

    public static PlaybackItem createPlaybackItem(JSONObject payload) throws JSONException {
        // A null payload yields null rather than an exception, while a payload missing a required
        // key throws JSONException from getString.
        if(payload == null) return null;

        String ownerId = payload.getString("ownerId");
        String id = payload.getString("videoId");
        String title = payload.has("title") ? payload.getString("title") : "";
        String url = payload.getString("videoUrl");
        int startTime = payload.has("startTime") ? payload.getInt("startTime") : 0;
        String videoType = payload.optString("videoType");
        int duration = payload.has("duration") ? payload.getInt("duration") : 0;
        boolean authorizationRequired = true;
        // optString gives an empty string for an absent videoType, so only LearnMore in any letter
        // case clears authorizationRequired; learnmore gives false, while Movie or no videoType
        // gives true.
        if(videoType != null) authorizationRequired = !videoType.equalsIgnoreCase("LearnMore");
        String drmLicenseUrl = payload.has("drmLicenseUrl") ? payload.getString("drmLicenseUrl") : "";
        Map<String,String> headerMap = null;
        // The header map stays null when the key is absent but becomes an empty map for an empty
        // object; each value is read through getString.
        if(payload.has("drmKeyRequestProperties")) {
            JSONObject headersJson = payload.getJSONObject("drmKeyRequestProperties");
            headerMap = new HashMap<>();
            Iterator<String> keys = headersJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                headerMap.put(key, headersJson.getString(key));
            }
        }

        PlaybackItem item = new PlaybackItem();
        item.ownerId = ownerId;
        item.id = id;
        item.title = title;
        item.url = url;
        item.authorizationRequired = authorizationRequired;
        item.startTimeSeconds = startTime;
        item.jsonString = payload.toString();
        item.durationSeconds = duration;
        item.drmLicenseUrl = drmLicenseUrl;
        item.drmKeyRequestProperties = headerMap;

        return item;
    }
}
