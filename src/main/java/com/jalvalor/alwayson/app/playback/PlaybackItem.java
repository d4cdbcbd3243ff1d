/*
 * Mutable record of one playable video, filled by PlaybackItemFactory from a JSON payload whose
 * raw text is kept in jsonString.
 */
package com.jalvalor.alwayson.app.playback;

import java.util.Map;

public class PlaybackItem {
    public String ownerId;
    public String id;
    public String title;
    public String url;
    public String drmLicenseUrl;
    public Map<String,String> drmKeyRequestProperties;
    public int startTimeSeconds;
    public int durationSeconds;
    public String jsonString;
    public boolean authorizationRequired = true;
}
