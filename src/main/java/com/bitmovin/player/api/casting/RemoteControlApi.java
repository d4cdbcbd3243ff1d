package com.bitmovin.player.api.casting;

/** Casting the current source to a receiver device. */
public interface RemoteControlApi {
    boolean isCastAvailable();

    boolean isCasting();

    void castVideo();

    void castStop();
}
