package app.video;

import org.json.JSONObject;

public class Track {
    public String name;
    public String contentType;
    public String contentId;
    public String language;
    public int type;
    public int subtype;
    public long id;
    public JSONObject extras;

    /**
     * Only extras is initialized. The other references start null and the numbers start at 0.
     */
    public Track() {
        this.extras = new JSONObject();
    }
}
