package playback;

import app.video.StatusDetail;
import app.video.Track;
import app.video.VideoStatus;
import player.PlayerListener;

/**
 * The app's player as the sync SDK drives and watches it. The controller sets extension when the
 * adapter is handed to it, and listener while it monitors the player.
 */
public abstract class PlayerControl {
    public PlaybackController extension;
    public PlayerListener listener;

    public abstract Track findActiveTrack();

    public abstract StatusDetail getAdPlaybackStatus();

    public abstract VideoStatus getVideoPlaybackStatus();

    public abstract void selectCaptionTrack(Track track);

    public abstract void pause();

    public abstract void play();

    public abstract void seekTo(long timeMs);

    public abstract void stop(int code);
}
