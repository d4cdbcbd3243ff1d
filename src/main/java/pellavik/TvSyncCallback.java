package pellavik;

import player.PlayerSession;
import playback.PlaybackController;

/**
 * Connects each cast sender to the screen's controller (TvEventCallback).
 */
public class TvSyncCallback implements PlayerSession.SenderConnectionCallback {
  public final PlaybackController controller;

  public TvSyncCallback(PlaybackController controller) {
    this.controller = controller;
  }
}
