/*
 * Extends ResponseMessage with playback and ad progress fields; getStatus and isLive return this
 * class's state and live fields instead of the parent's values, and toString appends progress
 * text.
 */
package app.message;

import app.command.StringUtils;

public class DetailedResponse extends ResponseMessage {
    public String state = "";
    public String playbackState = "";
    public long duration = 0;
    public long position = 0;
    public boolean live = false;
    public boolean isAd = false;
    public String adLabel = "";
    public long adPosition = 0;
    public long adDuration = 0;
    /**
     * -1 is the default before any error code is set.
     */
    public int errorCode = -1;
    public TracksInfo tracks = new TracksInfo(12);

    @Override
    public String getStatus() {
        return state;
    }

    @Override
    public boolean isLive() {
        return live;
    }

    @Override
    public String toString() {
        String msg = String.format("%s %s %s", super.toString(), state, playbackState);
        // Progress is shown only when both values are positive; the int casts wrap values beyond
        // the int range.
        if (position > 0 && duration > 0) {
            msg += String.format(" %s/%s", StringUtils.formatDuration((int) position), StringUtils.formatDuration((int) duration));
        }
        // The ad segment appears only for ads whose position and duration are both positive.
        if (isAd && adPosition > 0 && adDuration > 0) {
            msg += String.format(" ad(%s %s/%s)", adLabel, StringUtils.formatDuration((int) adPosition), StringUtils.formatDuration((int) adDuration));
        }
        return msg;
    }
}
