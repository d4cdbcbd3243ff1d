/*
 * Translates track descriptions between the app's Track and Cast's MediaTrack. toMediaTrack keeps
 * a type or subtype only when it equals a Cast constant it checks for. toTrackInfo copies values
 * across unchecked. appendCustomMetadata reverses the custom-data layout that
 * AtvSyncClient.setVideoInfo writes. Instances hold no state.
 */
package app.cast.tv;

import android.annotation.SuppressLint;

import app.video.Track;
import app.video.Video;

import com.google.android.gms.cast.MediaTrack;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.command.Logger;
import app.command.Logger.LogLevel;

/**
 * Converts between Track and Cast MediaTrack and copies custom data back into a Video.
 */
@SuppressLint("LongLogTag")
public class MediaTrackConverter {

    private static final String TAG = "CASTSDK::GCTVConverter";

    /**
     * Type and subtype are copied without checks, and the track's custom data becomes extras, so a
     * round trip through toMediaTrack can still turn odd codes into unknown.
     */
    public Track toTrackInfo(MediaTrack mediaTrack) {
        long id = mediaTrack.getId();
        int type = mediaTrack.getType();
        Track track = new Track();
        track.id = id;
        track.type = type;
        track.contentId = mediaTrack.getContentId();
        track.contentType = mediaTrack.getContentType();
        track.language = mediaTrack.getLanguage();
        track.name = mediaTrack.getName();
        // The language is taken from the locale, defaulting to English
        track.language =
                mediaTrack.getLanguageLocale() != null
                        ? mediaTrack.getLanguageLocale().getLanguage()
                        : Locale.ENGLISH.getLanguage();
        track.subtype = mediaTrack.getSubtype();
        track.extras = mediaTrack.getCustomData();
        return track;
    }

    /**
     * Example: a Track with type 7 becomes a TYPE_UNKNOWN MediaTrack rather than being rejected.
     */
    public MediaTrack toMediaTrack(Track track) {
        int type = MediaTrack.TYPE_UNKNOWN;
        // Track type codes: 1 is text, 2 is audio, 3 is video. Any other code gives TYPE_UNKNOWN.
        switch (track.type) {
            case MediaTrack.TYPE_AUDIO:
                type = MediaTrack.TYPE_AUDIO;
                break;
            case MediaTrack.TYPE_TEXT:
                type = MediaTrack.TYPE_TEXT;
                break;
            case MediaTrack.TYPE_VIDEO:
                type = MediaTrack.TYPE_VIDEO;
                break;
            default:
        }
        // The builder is created before the subtype is resolved; the subtype is applied just
        // before building.
        MediaTrack.Builder builder =
                new MediaTrack.Builder(track.id, type)
                        .setContentId(track.contentId)
                        .setContentType(track.contentType)
                        .setCustomData(track.extras)
                        .setLanguage(track.language)
                        .setName(track.name);
        // A subtype code matching none of the six constants below leaves SUBTYPE_UNKNOWN.
        int subType = MediaTrack.SUBTYPE_UNKNOWN;
        switch (track.subtype) {
            case MediaTrack.SUBTYPE_NONE:
                subType = MediaTrack.SUBTYPE_NONE;
                break;
            case MediaTrack.SUBTYPE_SUBTITLES:
                subType = MediaTrack.SUBTYPE_SUBTITLES;
                break;
            case MediaTrack.SUBTYPE_CAPTIONS:
                subType = MediaTrack.SUBTYPE_CAPTIONS;
                break;
            case MediaTrack.SUBTYPE_CHAPTERS:
                subType = MediaTrack.SUBTYPE_CHAPTERS;
                break;
            case MediaTrack.SUBTYPE_DESCRIPTIONS:
                subType = MediaTrack.SUBTYPE_DESCRIPTIONS;
                break;
            case MediaTrack.SUBTYPE_METADATA:
                subType = MediaTrack.SUBTYPE_METADATA;
                break;
            default:
        }
        builder.setSubtype(subType);

        return builder.build();
    }


    /**
     * Fields are read in order, and getJSONObject and getString throw on a missing key. Example:
     * with no drmInfo, customMetadata and customStreamInfo are set and the drm fields keep their
     * old values. Because JSONObject.put with a null value removes the key, a Video sent with a
     * null drmType cannot restore the drm fields here.
     */
    public final void appendCustomMetadata(Video messageInfo, JSONObject customData) {
        try {
            messageInfo.customMetadata = customData.getJSONObject("customMetadata");
            messageInfo.customStreamInfo = customData.getJSONObject("customStreamInfo");
            messageInfo.drmType = customData.getJSONObject("drmInfo").getString("drmType");
            messageInfo.drmLicenseUrl = customData.getJSONObject("drmInfo").getString("drmLicenseURL");
            messageInfo.drmCustomData = customData.getJSONObject("drmInfo").getString("drmCustomData");
            customData.has("cuepoints");
        } catch (JSONException e) {
            Logger.log(TAG, "JSONException occurred while appending custom metadata during conversion of MediaLoadRequest to VideoInfo", LogLevel.ERROR, e);
        }
    }
}
