/*
 * "hello" request on the video stream whose constructor fills sessionId and clientVersion from
 * DeviceUtils and starts sentAlready false; it inherits DetailedResponse's playback fields.
 */
package app.message;

import app.command.DeviceUtils;

public class InfoRequest extends DetailedResponse {
    public String sessionId;
    public String clientVersion;
    public boolean sentAlready;

    public InfoRequest() {
        this.command = "hello";
        this.stream = "video";
        this.kind = "req";
        this.sessionId = DeviceUtils.getDeviceId();
        this.clientVersion = DeviceUtils.getControlType();
        this.sentAlready = false;
    }
}
