package com.bitmovin.player.cast;

import com.bitmovin.player.api.casting.RemoteControlApi;

/**
 * Extends RemoteControlApi with a query for the connecting state.
 */
public interface CastControl extends RemoteControlApi {

    // Whether a cast connection is currently being established
    boolean isConnecting2();
}
