/*
 * Event request on the video stream whose name and JSON payload start empty, so neither is null
 * after construction.
 */
package app.message;

import org.json.JSONObject;

public class EventMessage2 extends Message2 {
    public String eventName;
    public JSONObject payload;

    public EventMessage2() {
        this.command = "event";
        this.stream = "video";
        this.kind = "req";
        this.param = "";
        this.eventName = "";
        this.payload = new JSONObject();
    }
}
