/*
 * Exposes an OfflineSourceConfig's cache directory and track state file by forwarding to its
 * player_release-suffixed getters, without changing either value.
 */
package com.bitmovin.player.offline4;

import com.bitmovin.player.api.offline.OfflineSourceConfig;

import java.io.File;

public final class OfflineSourceConfigUtils {
    public static final OfflineSourceConfigUtils instance = new OfflineSourceConfigUtils();

    private OfflineSourceConfigUtils() {

    }

    public static final File getCacheDirectory(OfflineSourceConfig offlineSourceConfig) {
        return offlineSourceConfig.getCacheDirectory$player_release();
    }

    public static final File getTrackStateFile(OfflineSourceConfig offlineSourceConfig) {
        return offlineSourceConfig.getTrackStateFile$player_release();
    }
}
