package playback;

import java.util.List;

import app.command.Callback;
import app.command.Logger;
import app.config.ChannelInfo;
import app.connect.ConnectCallback;
import app.message.Message2;
import app.message.TracksInfo;
import app.video.StatusDetail;
import app.video.Track;
import app.video.Video;
import app.video.VideoStatus;
import channel.BaseChannel;
import channel.Broadcaster;

/**
 * The sync SDK's controller on this screen: it holds the sync channel to the senders, the video
 * they asked for and the player adapter, and hands video starts to the app's SessionState. The
 * screen's controller (AtvSyncClient) makes the channel on postConnect; extensions wrap it.
 * Methods that call others on this (release, the commands) reach the outermost extension first.
 */
public abstract class PlaybackController implements Broadcaster.Listener {

    private static final String TAG = "VZBSDK::BaseSyncClient";

    public BaseChannel channel;
    public Video videoInfo;
    public SessionState sessionState;
    public PlayerControl playerAdapter;

    public abstract void postConnect(ChannelInfo protocol, String senderBundleId, boolean reconnect, ConnectCallback callback);

    public void disconnect() {
        Logger.info(TAG, "disconnect");
        if (channel != null) {
            channel.listeners.remove(this);
            channel.disconnect();
            channel = null;
        }
    }

    @Override
    public void onMessage(Message2 message) {
        Logger.debug(TAG, String.format("RECV %s", message));
    }

    public void send(Message2 message, Callback callback) {
        if (channel != null) {
            channel.send(message, callback);
        }
    }

    public void setVideoInfo(Video video) {
        videoInfo = video;
    }

    public Video getVideoInfo() {
        return videoInfo;
    }

    public void resetVideoInfo() {
        videoInfo = null;
    }

    public void startVideo(Video video, long position) {
        if (sessionState == null) {
            Logger.warn(TAG, "Ignoring start, no session state is set");
            return;
        }
        sessionState.startVideo(video, position);
    }

    public void stopVideo(Video video, int code) {
        stop(getCurrentSession(), code);
    }

    public void resetVideo() {
        resetVideoInfo();
    }

    public boolean isVideoPlaying() {
        return false;
    }

    public void setPlayerAdapter(PlayerControl adapter) {
        playerAdapter = adapter;
    }

    /**
     * The video stays until release, so extensions can still report on it.
     */
    public void resetPlayerAdapter(boolean shouldClearVideo) {
        playerAdapter = null;
    }

    public void reportVideoStatus(VideoStatus status, StatusDetail adStatus, TracksInfo tracks) {
        Logger.verbose(TAG, "Video status " + status + " ad " + adStatus + " tracks " + tracks);
    }

    public void updateSessionState(SessionState state) {
        sessionState = state;
    }

    /**
     * Ends the session's video; a switch waiting for it then starts.
     */
    public void release() {
        resetVideo();
    }

    public PlayerControl getCurrentSession() {
        return playerAdapter;
    }

    public void pause(PlayerControl session) {
        if (session != null) {
            session.pause();
        }
    }

    public void play(PlayerControl session) {
        if (session != null) {
            session.play();
        }
    }

    public void seek(PlayerControl session, long positionMs) {
        if (session != null) {
            session.seekTo(positionMs);
        }
    }

    public void stop(PlayerControl session, int code) {
        if (session != null) {
            session.stop(code);
        }
    }

    /**
     * The first track becomes the caption track; none turns captions off.
     */
    public void selectTracks(PlayerControl session, List<Track> tracks) {
        if (session != null) {
            session.selectCaptionTrack(tracks == null || tracks.isEmpty() ? null : tracks.get(0));
        }
    }
}
