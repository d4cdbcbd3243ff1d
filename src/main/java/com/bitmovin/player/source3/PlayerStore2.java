package com.bitmovin.player.source3;

/**
 * State store that also exposes the NetworkClient.
 */
public interface PlayerStore2 extends StateStore {

    NetworkClient getNetworkClient();
}
