package playback;

import app.video.Video;

/**
 * The app's side of a sync session: it starts the videos that senders ask for.
 */
public abstract class SessionState {
    public abstract void startVideo(Video video, long position);
}
