package com.bitmovin.player.source3;

import kotlin.reflect.KClass;

/**
 * State store that also exposes the NetworkClient.
 */
public interface PlayerStore2 extends StateStore {

    NetworkClient getNetworkClient();

    /**
     * The player-wide state, under each name the player's parts read it by. The PlayerStore is the
     * one registered without a name.
     */
    default PlayerStateView getState() {
        return new PlayerStateView(this, getNetworkClient());
    }

    default PlayerStateView getPlayerState() {
        return getState();
    }

    default PlayerStateView getPlaylistState() {
        return getState();
    }

    default PlayerStateView getPlaybackState() {
        return getState();
    }

    default PlayerStateView getStateStore() {
        return getState();
    }

    default PlayerStateView.Holder<com.bitmovin.player.playback.PlaybackState2> getPlayback() {
        return getState().getPlayback();
    }

    default PlayerStateView.Holder<com.bitmovin.player.common.ConnectionState> getConnection() {
        return new PlayerStateView.Holder<>(getNetworkClient().getConnectionState());
    }

    default PlayerStateView getCast() {
        return getState();
    }

    /** Dispatches an action, like dispatch. */
    default void update(Node action) {
        dispatch(action);
    }

    default <T extends NamedKey<?>> T getSourceStore(KClass<T> stateClass, String name) {
        return get(stateClass, name);
    }
}
