package player;

/**
 * What watches a player adapter (PlayerControl.listener).
 */
public interface PlayerListener {
}
