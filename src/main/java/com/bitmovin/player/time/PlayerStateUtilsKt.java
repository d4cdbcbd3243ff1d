package com.bitmovin.player.time;

import com.bitmovin.player.casting.PlayerState;

public final class PlayerStateUtilsKt {
    // True when there is no previous state, or the current time or the duration differs from it.
    private static final boolean hasPlaybackChangedInternal(PlayerState newState, PlayerState oldState) {
        Double oldCurrentTime;
        if (oldState == null) {
            oldCurrentTime = null;
        } else {
            oldCurrentTime = oldState.getCurrentTime();
        }

        double currentTime = newState.getCurrentTime();
        boolean sameTime = oldCurrentTime != null && oldCurrentTime.doubleValue() == currentTime;
        // When oldState is null, sameTime is false and the || short-circuits, so oldState is never
        // dereferenced. A changed duration alone also counts as a change.
        return !sameTime || !(oldState.getDuration() == newState.getDuration());
    }

    public static final boolean hasPlaybackChanged(final PlayerState newState, final PlayerState oldState) {
        return hasPlaybackChangedInternal(newState, oldState);
    }
}
