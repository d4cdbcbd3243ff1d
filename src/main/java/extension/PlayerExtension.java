/*
 * Each override forwards its arguments to the wrapped controller and returns that controller's
 * result. Extensions can therefore be stacked, each wrapping the next, and a call travels inward
 * until it reaches the plain controller. The one step of its own is in setPlayerAdapter, which
 * marks the adapter with this extension before passing it on.
 */
package extension;

import app.command.Callback;
import app.config.ChannelInfo;
import app.connect.ConnectCallback;
import app.message.Message2;
import app.message.TracksInfo;
import app.video.StatusDetail;
import app.video.Video;
import app.video.VideoStatus;
import playback.PlaybackController;
import playback.PlayerControl;
import playback.SessionState;

/**
 * Wraps a controller: what an extension does not override goes on to the wrapped one, which
 * keeps the state. The adapter's extension is the innermost extension it passed through.
 */
public abstract class PlayerExtension extends PlaybackController {
    /**
     * The next controller inward, which may itself be a PlayerExtension. It is fixed at
     * construction.
     */
    public final PlaybackController controller;

    public PlayerExtension(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void postConnect(ChannelInfo protocol, String senderBundleId, boolean reconnect, ConnectCallback callback) {
        // A subclass that overrides a method must call controller itself, or the call stops at
        // that extension.
        controller.postConnect(protocol, senderBundleId, reconnect, callback);
    }

    @Override
    public void disconnect() {
        controller.disconnect();
    }

    @Override
    public void onMessage(Message2 message) {
        controller.onMessage(message);
    }

    @Override
    public void send(Message2 message, Callback callback) {
        controller.send(message, callback);
    }

    @Override
    public void setVideoInfo(Video video) {
        controller.setVideoInfo(video);
    }

    @Override
    public Video getVideoInfo() {
        return controller.getVideoInfo();
    }

    @Override
    public void resetVideoInfo() {
        controller.resetVideoInfo();
    }

    @Override
    public void startVideo(Video video, long position) {
        controller.startVideo(video, position);
    }

    @Override
    public void stopVideo(Video video, int code) {
        controller.stopVideo(video, code);
    }

    @Override
    public void resetVideo() {
        controller.resetVideo();
    }

    @Override
    public boolean isVideoPlaying() {
        return controller.isVideoPlaying();
    }

    @Override
    public void setPlayerAdapter(PlayerControl adapter) {
        // A null adapter skips the marking but is still passed on to the wrapped controller.
        if (adapter != null) {
            // This is set before forwarding. If extension A wraps B, which wraps the base
            // controller, A sets the field to A and then B overwrites it with B, so B is what
            // remains.
            adapter.extension = this;
        }
        controller.setPlayerAdapter(adapter);
    }

    @Override
    public void resetPlayerAdapter(boolean shouldClearVideo) {
        controller.resetPlayerAdapter(shouldClearVideo);
    }

    @Override
    public void reportVideoStatus(VideoStatus status, StatusDetail adStatus, TracksInfo tracks) {
        controller.reportVideoStatus(status, adStatus, tracks);
    }

    @Override
    public void updateSessionState(SessionState state) {
        controller.updateSessionState(state);
    }

    @Override
    public PlayerControl getCurrentSession() {
        return controller.getCurrentSession();
    }
}
