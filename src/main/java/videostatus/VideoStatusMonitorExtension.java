/*
 * Polls playback status on a Timer and forwards each accepted status to the controller, both as an
 * "upd"/"status" message and through reportVideoStatus. setPlayerAdapter replaces any running
 * timer with one that runs a fresh VideoStatusMonitorTask every 750 ms, and makes this object the
 * adapter's listener. resetPlayerAdapter sends a final INTERRUPTED status, detaches the listener,
 * drops the task and cancels the timer. The task calls back into sendVideoStatus, and into
 * resetPlayerAdapter(true) when it sees ZOMBIED. isVideoPlaying is true only while a task exists
 * and holds both video info and a status.
 */
package videostatus;

import app.command.Callback;
import app.command.CommandError;
import app.command.Logger;
import app.message.DetailedResponse;
import app.message.TrackInfo;
import app.message.TracksInfo;
import app.video.PlaybackState;
import app.video.StatusDetail;
import app.video.Track;
import app.video.Video;
import app.video.VideoStatus;

import player.PlayerListener;

import playback.PlaybackController;
import playback.PlayerControl;

import extension.PlayerExtension;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Extension that monitors the video status and sends status updates.
 */
public class VideoStatusMonitorExtension
        extends PlayerExtension
        implements PlayerListener, VideoStatusMonitorTask.MonitorCallback {

    /**
     * At most one timer is kept: it is cancelled before being replaced or dropped.
     */
    public Timer timer = null;
    public VideoStatusMonitorTask monitorTask;
    public PlayerControl playerAdapter;

    public VideoStatusMonitorExtension(PlaybackController controller) {
        super(controller);
    }

    @Override
    public boolean isVideoPlaying() {
        return (monitorTask != null) && monitorTask.hasVideoAndStatus();
    }

    /**
     * getVideoInfo() must be non-null here, as it is dereferenced directly. The message's status
     * field carries the video's guid, while the playback state goes into playbackState.
     */
    public final void sendVideoStatus(VideoStatus status, StatusDetail detail, TracksInfo tracksHolder) {
        DetailedResponse message = new DetailedResponse();
        message.kind = "upd";
        message.command = "status";
        Video video = getVideoInfo();
        message.status = video.guid;
        message.videoUrl = video.videoUrl;
        message.live = video.live;
        Video info = getVideoInfo();
        message.title = info.title;
        message.subtitle = info.subtitle;
        message.description = info.description;
        message.imageUrl = info.imageUrl;
        message.playbackState = status.status.toString();
        message.duration = status.durationSeconds;
        message.position = status.positionSeconds;
        // Ad fields, together with errorCode -1, are filled only when an ad detail is given.
        if (detail != null) {
            message.adLabel = detail.status.toString();
            message.adDuration = detail.durationSeconds;
            message.adPosition = detail.positionSeconds;
            message.errorCode = -1;
        }
        // The primary list is rebuilt from the video info's own tracks, not taken from
        // tracksHolder. Only the active track comes from tracksHolder.secondary, cast to Track.
        // Both switch branches assign the same list.
        if (tracksHolder != null) {
            TracksInfo sentTracks = new TracksInfo(12);
            Track currentTrack = (Track) tracksHolder.secondary;
            if (currentTrack != null) {
                sentTracks.secondary = new TrackInfo(currentTrack.id, currentTrack.language);
            }
            ArrayList selected = new ArrayList();
            if (getVideoInfo().tracks != null) {
                for (Track track : getVideoInfo().tracks) {
                    selected.add(new TrackInfo(track.id, track.language));
                }
            }
            switch (sentTracks.kind) {
                case 11:
                    sentTracks.primary = selected;
                    break;
                default:
                    sentTracks.primary = selected;
                    break;
            }
            message.tracks = sentTracks;
        }
        // Both callbacks are empty, so a failed send is neither retried nor reported and does not
        // prevent reportVideoStatus below.
        this.controller.send(message, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onFailure(CommandError error) {
            }
        });
        this.controller.reportVideoStatus(status, detail, tracksHolder);
    }

    public void removeListeners() {
        PlayerControl playerAdapter = this.playerAdapter;
        if (playerAdapter != null) {
            playerAdapter.listener = null;
            Logger.info("VZBSDK::VideoStatusMonitorExtension", "removedListeners");
        }
    }

    @Override
    public void setPlayerAdapter(PlayerControl adapter) {
        super.setPlayerAdapter(adapter);
        Logger.debug("VZBSDK::VideoStatusMonitorExtension", String.format("SET_PLAYER_ADAPTER called %s", adapter));
        playerAdapter = adapter;
        Logger.info("VZBSDK::VideoStatusMonitorExtension", "Start monitoring video status");
        // Cancelling the old timer stops its task from being scheduled again, so only the new task
        // keeps polling.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The task is bound to the video info current at this moment. Its constructor reads that
        // video, so video info must be set before this call. A null adapter is allowed: the task
        // then does nothing on each tick.
        monitorTask = new VideoStatusMonitorTask(playerAdapter, getVideoInfo(), this);
        // The first poll runs with no delay, then one runs every 750 ms at a fixed rate.
        timer.scheduleAtFixedRate(monitorTask, 0, 750);
        if (playerAdapter != null) {
            // playerAdapter already refers to the new adapter, so removeListeners clears the new
            // adapter's listener just before it is set to this object.
            removeListeners();
            Logger.info("VZBSDK::VideoStatusMonitorExtension", "addingListeners");
            playerAdapter.listener = this;
        }
    }

    @Override
    public void resetPlayerAdapter(boolean shouldClearVideo) {
        super.resetPlayerAdapter(shouldClearVideo);
        Logger.debug("VZBSDK::VideoStatusMonitorExtension", String.format("RESET_PLAYER_ADAPTER called shouldClearVideo %s", shouldClearVideo));
        Logger.debug("VZBSDK::VideoStatusMonitorExtension", "Sending InterruptedStatus");
        // The last stored status is copied with its state set to INTERRUPTED and passed through
        // updateVideoStatus. That returns either the accepted stored copy or the mark unchanged,
        // so even a rejected mark is sent unless the returned state is ZOMBIED.
        if (monitorTask != null) {
            VideoStatus status = monitorTask.videoStatus;
            if (status != null) {
                VideoStatus interruptedMark = new VideoStatus(status);
                interruptedMark.status = PlaybackState.INTERRUPTED;
                VideoStatus statusAfterTask = monitorTask.updateVideoStatus(interruptedMark);
                if (statusAfterTask.status != PlaybackState.ZOMBIED) {
                    sendVideoStatus(statusAfterTask, null, null);
                    Logger.debug("VZBSDK::VideoStatusMonitorExtension", "Sent InterruptedStatus");
                }
            }
        }
        Logger.info("VZBSDK::VideoStatusMonitorExtension", "Stop monitoring video status");
        removeListeners();
        // Clearing the task makes isVideoPlaying false from here on.
        monitorTask = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
