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
    public ArrayList<Long> timestamps = new ArrayList<>();
    public JSONObject metadata = new JSONObject();
    public String tag = "";
    public String label = "";
    public String domain = "";
    public String region = "";
    public JSONObject details = new JSONObject();

    /**
     * Subclass constructors run after this one and may replace stream and kind.
     */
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

    public boolean isLive() {
        return false;
    }
}
