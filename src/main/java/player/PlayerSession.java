package player;

import playback.PlaybackController;

/**
 * A sync session on this screen: the controller that plays what senders ask for.
 */
public class PlayerSession {
    public PlaybackController controller;

    /**
     * Told when a cast sender connects or leaves.
     */
    public interface SenderConnectionCallback {
    }
}
