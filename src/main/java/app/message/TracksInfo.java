/*
 * Reads a sync message's text tracks from JSON into a list of available tracks and an optional
 * current one, and formats either kind as one log line. The JSON constructor sets kind 12 and an
 * empty list before parseJson adds to it.
 */
package app.message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.video.Track;

/**
 * The tracks of a video status: primary holds the available tracks, secondary the current one.
 * Kind 11 holds player tracks (Track), kind 12 the tracks of a sync message (TrackInfo).
 */
public class TracksInfo {
    public Object primary, secondary;
    public int kind;

    public TracksInfo(int kind) {
        this.kind = kind;
        this.primary = new ArrayList<>();
    }

    public TracksInfo(JSONObject jSONObject, int i) {
        // Must run first, so primary is a list before parseJson adds to it.
        this(12);
        parseJson(jSONObject);
    }

    public void parseJson(JSONObject jSONObject) {
        // The available tracks are read only when the currentTextTrack key is present.
        if (jSONObject != null && jSONObject.has("currentTextTrack")) {
            JSONObject optJSONObject = jSONObject.optJSONObject("currentTextTrack");
            // An empty current-track object leaves secondary null.
            if (optJSONObject != null && optJSONObject.length() > 0) {
                this.secondary = new TrackInfo(optJSONObject);
            }
            JSONArray optJSONArray = jSONObject.optJSONArray("availableTextTracks");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    ((List) this.primary).add(new TrackInfo(optJSONArray.optJSONObject(i)));
                }
            }
        }
    }

    @Override
    public String toString() {
        if (kind == 11) {
            List list = (List) this.primary;
            Track track = (Track) this.secondary;
            // With no current track this prints Id=-1 and Lang=none.
            return String.format(Locale.US, "Available=%d Id=%d Lang=%s", list != null ? list.size() : 0,
                    track != null ? track.id : -1L, track != null ? track.language : "none");
        }
        // A missing current track prints as "null".
        return String.format(Locale.US, "availableTracks = %d currentTrack = %s", ((List) this.primary).size(), String.valueOf(this.secondary));
    }
}
