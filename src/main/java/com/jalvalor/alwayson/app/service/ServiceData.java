/*
 * Parses service JSON into holder objects whose public fields are set once in each constructor.
 * Required keys are read with get calls, so a missing one throws JSONException and no partial
 * object is returned; optional keys use opt calls or has checks with defaults. MediaInfo flattens
 * one media item into display fields, image URLs and a launch URI.
 */
package com.jalvalor.alwayson.app.service;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceData {

    public static class AppConfig {
        public ArrayList<SupportedRegion> supportedRegions;

        /**
         * Keeps the array order; an empty "SupportedRegions" array gives an empty list, while a
         * missing one throws.
         */
        public AppConfig(JSONObject obj) throws JSONException {

            JSONArray arr = obj.getJSONArray("SupportedRegions");
            supportedRegions = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                supportedRegions.add(new SupportedRegion(arr.getJSONObject(i)));
            }
        }
    }

    public static class SupportedRegion {
        public String countryCode;
        public String apiHostName;

        public SupportedRegion(JSONObject obj) throws JSONException {

            countryCode = obj.getString("CountryCode");
            apiHostName = obj.getString("ApiHostName");
        }
    }

    public static class GeoRegion {
        public String countryCode;

        public GeoRegion(JSONObject obj) throws JSONException {

            countryCode = obj.getString("CountryCode");
        }
    }

    public static class GlobalConfig {
        public String svodFallbackRegion;

        /**
         * An entry whose "Key" matches supplies the value stored under a field of that same name;
         * a later match overwrites an earlier one, no match leaves svodFallbackRegion null, and
         * every entry must have "Key".
         */
        public GlobalConfig(JSONObject obj) throws JSONException {

            JSONArray items = obj.getJSONArray("Result");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item.getString("Key").equals("SVOD_Fallback_GeoRegion_AWZ")) {
                    svodFallbackRegion = item.getString("SVOD_Fallback_GeoRegion_AWZ");
                }
            }
        }
    }

    public static class MediaInfo {
        public static final String BASE_INTENT_URI = "crackle://Media/";

        public int id;
        public String title;
        public String type;
        public String typeDisplayValue;
        public String description;
        public int season;
        public int episode;
        public int durationMillis;
        public String showName;
        public String releaseYear;
        public boolean isFeatureFilm;
        public String rating;
        public String episodeTitle;
        public String coverImageUrl;
        public String channelImageUrl;
        public int episodeNumber;
        public int seasonNumber;
        public boolean isEpisode;
        public boolean isLive;
        public Uri intentUri;
        public String internalProviderId;
        public Bitmap coverImageBitmap;


        public MediaInfo(JSONObject obj) throws JSONException {
            id = obj.getInt("Id");
            title = obj.getString("Title");
            type = obj.getString("Type");
            typeDisplayValue = obj.getString("TypeDisplayValue");
            description = obj.getString("Description");
            // Season and Episode are required only for "Series"; other types leave season and
            // episode at 0, while seasonNumber and episodeNumber below default to -1.
            if (isSeries()) {
                season = obj.getInt("Season");
                episode = obj.getInt("Episode");
            }
            internalProviderId = obj.getString("ParentChannelId");
            // "Duration" is in seconds, so 1800 becomes 1800000; the int product wraps for values
            // above 2147483.
            durationMillis = obj.getInt("Duration") * 1000;
            showName = obj.getString("ShowName");
            isLive = obj.optBoolean("IsLive", false);
            releaseYear = parseReleaseDate(obj);
            isFeatureFilm = obj.optBoolean("IsFeatureFilm", false);
            rating = obj.getString("Rating");

            JSONObject imagesObj = obj.getJSONObject("Images");
            JSONObject parentImagesObj = imagesObj.getJSONObject("ParentChannelImages");

            // Prefers the parent channel's 806x453 image, then the item's own 1280x720 one, else
            // null; "Images" and "ParentChannelImages" must both exist.
            coverImageUrl = parentImagesObj.has("Img_TTU_806x453")
                ? parentImagesObj.getString("Img_TTU_806x453") : null;

            if (coverImageUrl == null) {
                coverImageUrl = imagesObj.has("Img_1280x720") ? imagesObj.getString("Img_1280x720") : null;
            }

            channelImageUrl = imagesObj.has("Img_1280x720") ? imagesObj.getString("Img_1280x720") : null;
            episodeNumber = obj.optInt("Episode", -1);
            episodeTitle = obj.getString("Title");
            seasonNumber = obj.optInt("Season", -1);
            isEpisode = obj.getBoolean("IsEpisodic");
            // Id 42 gives BASE_INTENT_URI followed by "42".
            intentUri = Uri.parse(BASE_INTENT_URI + obj.getInt("Id"));
        }

        /**
         * Returns "ReleaseDate" when present and not JSON null, else "ReleaseYear" by the same
         * test, else null.
         */
        private static String parseReleaseDate(JSONObject obj) throws JSONException {

            String releaseDate = null;

            if (obj.has("ReleaseDate") && !obj.isNull("ReleaseDate")) {
                releaseDate = obj.getString("ReleaseDate");
            } else if (obj.has("ReleaseYear") && !obj.isNull("ReleaseYear")) {
                releaseDate = obj.getString("ReleaseYear");
            }

            return releaseDate;
        }

        public boolean isMovie() {
            return isFeatureFilm || type.equals("Feature");
        }

        public boolean isSeries() {
            return type.equals("Series");
        }


        /**
         * Season 2, episode 5, title "Pilot" gives "S2 E5 : Pilot"; every other type gets an empty
         * string.
         */
        public String getShowDescriptionFormat() {
            if (isSeries()) {
                return String.format("S%1$d E%2$d : %3$s", season, episode, title);
            }
            return "";
        }
    }
}
