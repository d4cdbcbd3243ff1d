/*
 * Mutable snapshot of one video's playback: a PlaybackState, duration and position held in both
 * millisecond and second fields, and the video's guid and luid. A new instance starts as UNKNOWN
 * with -1 in every duration and position field, marking them as not yet known. copyFrom copies
 * every field while holding this instance's lock, whereas the copy constructor copies without any
 * locking.
 */
package app.video;

/**
 * This class holds the basic video status.
 */
public class VideoStatus {
    public PlaybackState status;

    public long durationMs;
    public long positionMs;

    public int durationSeconds;
    public int positionSeconds;

    public String guid;
    public String luid;

    public VideoStatus() {
        status = PlaybackState.UNKNOWN;
        durationMs = -1;
        positionMs = -1;
        durationSeconds = -1;
        positionSeconds = -1;
        guid = "";
        luid = "";
    }

    public VideoStatus(VideoStatus o) {
        status = o.status;
        durationMs = o.durationMs;
        positionMs = o.positionMs;
        durationSeconds = o.durationSeconds;
        positionSeconds = o.positionSeconds;
        guid = o.guid;
        luid = o.luid;
    }

    /**
     * The given guid is stored as the luid as well, so both identifiers start equal.
     */
    public VideoStatus(String guid) {
        status = PlaybackState.UNKNOWN;
        durationMs = -1;
        positionMs = -1;
        durationSeconds = -1;
        positionSeconds = -1;
        this.guid = guid;
        this.luid = guid;
    }

    /**
     * copy all video status.
     */
    public void copyFrom(VideoStatus source) {
        // Only this object's lock is taken; the source is read without its own lock, so its fields
        // may change during the copy.
        synchronized (this) {
            status = source.status;
            durationMs = source.durationMs;
            positionMs = source.positionMs;
            durationSeconds = source.durationSeconds;
            positionSeconds = source.positionSeconds;
            guid = source.guid;
            luid = source.luid;
        }
    }

    /**
     * Each setter writes the same number to both the seconds field and the millisecond field
     * without scaling: setPositionSeconds(30) leaves positionMs at 30, and setDurationMillis(5000)
     * leaves durationSeconds at 5000.
     */
    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
        this.durationMs = durationSeconds;
    }

    public void setDurationMillis(long durationMs) {
        this.durationMs = durationMs;
        // The cast keeps only the low 32 bits when the millisecond value lies outside the int
        // range.
        this.durationSeconds = (int) durationMs;
    }

    public void setPositionSeconds(int positionSeconds) {
        this.positionSeconds = positionSeconds;
        this.positionMs = positionSeconds;
    }

    public void setPositionMillis(long positionMillis) {
        this.positionMs = positionMillis;
        this.positionSeconds = (int) positionMillis;
    }

    public String toString() {
        // Reports the seconds fields, while StatusDetail reports the millisecond fields.
        return "VideoStatus [ GUID=" + guid + " LUID=" + luid + " Status=" + status + " du=" + durationSeconds + " po=" + positionSeconds + "]";
    }
}
