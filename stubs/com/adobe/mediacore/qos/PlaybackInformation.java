// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.qos;

/** Playback measures; this engine decodes nothing, so each stays 0. */
public class PlaybackInformation {
    public long getBitrate() { return 0; }
    public float getFrameRate() { return 0; }
    public long getBufferingTime() { return 0; }
    public long getBufferLength() { return 0; }
    public long getBufferTime() { return 0; }
    public long getTimeToLoad() { return 0; }
    public long getTimeToStart() { return 0; }
    public long getTimeToFirstByte() { return 0; }
    public long getTimeToFail() { return 0; }
    public long getDroppedFrameCount() { return 0; }
}
