/*
 * Track id and language code, built either from values or from a JSON object.
 */
package app.message;

import java.util.Locale;

import org.json.JSONObject;

public class TrackInfo {
    public long trackId = -1;
    public String languageCode;

    public TrackInfo(long trackId, String languageCode) {
        this.trackId = trackId;
        this.languageCode = languageCode;
    }

    @Override
    public String toString() {
        // Locale.US keeps the %d digits the same whatever the default locale is.
        return String.format(Locale.US, "TrackId = %d LanguageCode = %s", trackId, languageCode);
    }

    /**
     * A null object or missing keys leave trackId at -1 and languageCode null; the has checks stop
     * optLong and optString from overwriting those defaults with their fallback values.
     */
    public TrackInfo(JSONObject obj) {
        if (obj != null) {
            if (obj.has("screenTrackId")) {
                this.trackId = obj.optLong("screenTrackId");
            }
            if (obj.has("languageCode")) {
                this.languageCode = obj.optString("languageCode");
            }
        }
    }
}
