/*
 * TimerTask that, on each tick, posts work to the main thread. That work reads the adapter's
 * playback status, or an ad status while pausedByAd is set, filters it through updateVideoStatus
 * and passes the stored result to the extension. updateVideoStatus drops statuses whose GUID and
 * LUID both differ from the video's, then lets a live or VOD sanitizer decide. An accepted status
 * replaces videoStatus as a copy stamped with the video's GUID. videoStatus is written both by the
 * posted runnable and through the extension's reset path.
 */
package videostatus;

import app.command.Logger;
import app.concurrent.Scheduler;
import app.message.TracksInfo;
import app.video.PlaybackState;
import app.video.StatusDetail;
import app.video.Track;
import app.video.Video;
import app.video.VideoStatus;

import playback.PlayerControl;

import sanitizer.LiveSanitizer;
import sanitizer.Sanitizer;
import sanitizer.VodSanitizer;

import java.util.List;
import java.util.TimerTask;

public class VideoStatusMonitorTask extends TimerTask {

    /**
     * run casts this to VideoStatusMonitorExtension, so any other MonitorCallback implementation
     * would throw ClassCastException.
     */
    public final MonitorCallback extension;

    public final Video videoInfo;
    public final PlayerControl playerAdapter;
    public final Sanitizer sanitizer;

    /**
     * Starts as a status holding only the video's guid, so hasVideoAndStatus is true from
     * construction.
     */
    public VideoStatus videoStatus;

    public boolean sendStatus;
    /**
     * pausedByAd takes priority over sendStatus in run. When sendStatus is false and there is no
     * ad pause, a tick produces no status.
     */
    public boolean pausedByAd;

    public VideoStatusMonitorTask(
            PlayerControl playerAdapter,
            Video videoInfo,
            MonitorCallback extension) {
        this.playerAdapter = playerAdapter;
        this.videoInfo = videoInfo;
        this.extension = extension;
        // videoInfo must be non-null: it is read here to pick the sanitizer once for the task's
        // lifetime.
        sanitizer = videoInfo.live ? new LiveSanitizer() : new VodSanitizer();
        this.videoStatus = new VideoStatus(videoInfo.guid);
        sendStatus = true;
        pausedByAd = false;
    }

    public VideoStatus updateVideoStatus(VideoStatus newVideoStatus) {
        if (videoInfo == null) {
            Logger.warn("VZBSDK::VideoStatusMonitorTask", "Setting video status when video info is null!");
            return newVideoStatus;
        }

        // Only compare IDs when the incoming status carries a GUID or LUID.
        if ((newVideoStatus.guid != null && !newVideoStatus.guid.equalsIgnoreCase("")) || (newVideoStatus.luid != null && !newVideoStatus.luid.equalsIgnoreCase(""))) {
            // A match needs equal non-empty ids. guid "abc" against status guid "ABC" with no
            // luids is rejected, because equals is case-sensitive even though the emptiness checks
            // use equalsIgnoreCase.
            if (!guidsOrLuidsMatch(videoInfo.guid, newVideoStatus.guid) && !guidsOrLuidsMatch(videoInfo.luid, newVideoStatus.luid)) {
                Logger.warn("VZBSDK::VideoStatusMonitorTask", "Neither GUIDs nor LUIDs match");
                Logger.warn("VZBSDK::VideoStatusMonitorTask", "VideoInfo = " + videoInfo);
                Logger.warn("VZBSDK::VideoStatusMonitorTask", "VideoStatus = " + newVideoStatus);
                return newVideoStatus;
            }
        }

        if (sanitizer.accept(newVideoStatus, pausedByAd, false)) {
            // The stored status is a copy, so later changes to the caller's object do not reach
            // it. The guid is forced to the video's own.
            videoStatus = new VideoStatus(newVideoStatus);
            videoStatus.guid = videoInfo.guid;
            return videoStatus;
        }

        Logger.warn("VZBSDK::VideoStatusMonitorTask", "Dropped per sanitizer");
        // On rejection the input comes back unchanged and videoStatus keeps its previous value.
        return newVideoStatus;
    }

    @Override
    public void run() {
        // With no adapter each tick returns early, but the timer keeps firing.
        if (playerAdapter == null) {
            Logger.info("VZBSDK::VideoStatusMonitorTask", "Monitor task kicked when PlayerAdapter is null");
            return;
        }
        // Each tick only posts a runnable; all status reads and callbacks happen on the main
        // handler's thread.
        Scheduler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoStatus newVideoStatus = null;
                StatusDetail adStatus = null;
                // The field is read once, so the checks below use one consistent snapshot.
                VideoStatus localVideoStatus = videoStatus;
                if (videoInfo != null && localVideoStatus != null) {
                    if (pausedByAd) {
                        // During an ad pause, the last stored status is resent with state
                        // PAUSED_BY_AD. The ad detail may be null and is passed on as is.
                        newVideoStatus = new VideoStatus(localVideoStatus);
                        newVideoStatus.status = PlaybackState.PAUSED_BY_AD;
                        adStatus = playerAdapter.getAdPlaybackStatus();
                        if (adStatus != null) {
                            Logger.info("VZBSDK::VideoStatusMonitorTask", "[AD STATUS] " + adStatus);
                        }
                    } else if (sendStatus) {
                        if (!hasVideoAndStatus()) {
                            newVideoStatus = new VideoStatus();
                        } else {
                            newVideoStatus = playerAdapter.getVideoPlaybackStatus();
                            if (newVideoStatus == null) {
                                // A null from the adapter leads to the "UPDATED video status is
                                // null" warning below.
                                newVideoStatus = null;
                            } else {
                                newVideoStatus.guid = videoInfo.guid;
                            }
                        }
                    }
                    if (newVideoStatus != null) {
                        Logger.info("VZBSDK::VideoStatusMonitorTask", "[VIDEO STATUS - BEFORE] " + newVideoStatus);
                        // The return value is ignored and videoStatus is read back instead. If the
                        // sanitizer rejects the new status, the previously stored one is sent
                        // again on this tick.
                        updateVideoStatus(newVideoStatus);
                        VideoStatus storedStatus = videoStatus;
                        if (storedStatus == null) {
                            Logger.info("VZBSDK::VideoStatusMonitorTask", "[VIDEO STATUS - AFTER] NULL");
                            return;
                        }
                        // Sending a copy keeps downstream changes away from the stored status.
                        VideoStatus cpy = new VideoStatus(storedStatus);
                        Logger.info("VZBSDK::VideoStatusMonitorTask", "[VIDEO STATUS - AFTER] " + cpy);

                        if (cpy.status == PlaybackState.UNKNOWN) {
                            Logger.debug("VZBSDK::VideoStatusMonitorTask", "[VIDEO STATUS - VOID] Not sending video status unknown");
                        } else if (cpy.status == PlaybackState.ZOMBIED) {
                            // ZOMBIED makes the extension send its interrupted status, cancel the
                            // timer and drop this task, so polling stops.
                            if (extension != null) {
                                ((VideoStatusMonitorExtension) extension).resetPlayerAdapter(true);
                            }
                            Logger.debug("VZBSDK::VideoStatusMonitorTask", "[VIDEO STATUS - VOID] Not sending video status zombied");
                        } else {
                            // Kind 11 is set here, and both switch branches assign the same track
                            // list. sendVideoStatus later casts secondary to Track.
                            TracksInfo tracksHolder = new TracksInfo(11);
                            List<Track> trackList = videoInfo.tracks;
                            switch (tracksHolder.kind) {
                                case 11:
                                    tracksHolder.primary = trackList;
                                    break;
                                default:
                                    tracksHolder.primary = trackList;
                                    break;
                            }
                            tracksHolder.secondary = playerAdapter.findActiveTrack();
                            if (extension != null) {
                                ((VideoStatusMonitorExtension) extension).sendVideoStatus(cpy, adStatus, tracksHolder);
                            }
                        }
                    } else {
                        Logger.warn("VZBSDK::VideoStatusMonitorTask", "UPDATED video status is null");
                    }
                }
            }
        });
    }

    public final boolean guidsOrLuidsMatch(String guidOrLuid1, String guidOrLuid2) {
        // A null or empty id on either side never matches, so two missing ids do not count as
        // equal.
        if (guidOrLuid1 == null || guidOrLuid2 == null || guidOrLuid1.equalsIgnoreCase("") || guidOrLuid2.equalsIgnoreCase("")) {
            return false;
        }
        return guidOrLuid1.equals(guidOrLuid2);
    }

    public boolean hasVideoAndStatus() {
        // The log line dereferences videoInfo before the null test, relying on the constructor's
        // non-null video.
        Logger.warn("VZBSDK::VideoStatusMonitorTask", "isVideoPlaying =  mVideoInfo " + videoInfo.toShortString() + " mVideoStatus " + videoStatus);
        return (videoInfo != null && videoStatus != null);
    }

    public interface MonitorCallback {}
}
