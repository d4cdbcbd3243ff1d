package com.bitmovin.player.source;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistOptions;

/**
 * The player's configuration, the options of the loaded playlist, and the values derived from them
 * and from the device.
 */
public interface ConfigService {
    double getMaxBufferSeconds();

    int getMaxBufferBytes();

    PlaylistOptions getPlaylistOptions();

    void setPlaylistOptions(PlaylistOptions playlistOptions);

    PlayerConfig getPlayerConfig();

    String getUserAgent();

    String getPackageName();

    String getLicenseUrl();

    long getLicenseTimeout();

    long getRetryDelay();

    String getVersion();

    double getMinTimeShiftBufferDepth();

    double getSeekToleranceSeconds();
}
