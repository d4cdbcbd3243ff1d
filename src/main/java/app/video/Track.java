package app.video;

import org.json.JSONObject;

public class Track {
    public String url;
    public String language;
    public String label;
    public String mimeType;
    public int width;
    public int height;
    public long startMs;
    public JSONObject extras;

    /**
     * Only extras is initialized. The other references start null and the numbers start at 0.
     */
    public Track() {
        this.extras = new JSONObject();
    }
}
