/*
 * Response data carrying title, URLs, cue points, DRM settings and custom JSON. Every field starts
 * non-null except subtitle and the inherited extra. getStatus returns status and isLive returns
 * false unless a subclass overrides them.
 */
package app.message;

import java.util.ArrayList;

import org.json.JSONObject;

public class ResponseMessage extends Message2 {
    public String status = "?";
    public String title = "";
    public String imageUrl = "";
    public String subtitle;
    public String description = "";
    public String videoUrl = "";
    public ArrayList<Long> cuePoints = new ArrayList<>();
    public JSONObject customMetadata = new JSONObject();
    public String protocolType = "";
    public String drmType = "";
    public String drmLicenseUrl = "";
    public String drmCustomData = "";
    public JSONObject customStreamInfo = new JSONObject();

    public ResponseMessage() {
        stream = "video";
        kind = "req";
    }

    /**
     * DetailedResponse overrides this and isLive with its own state and live fields.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Plain responses never report live.
     */
    public boolean isLive() {
        return false;
    }
}
