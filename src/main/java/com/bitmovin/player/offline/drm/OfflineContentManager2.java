/*
 * Declares an offline content manager's operations: processing options (which can fail with
 * NoConnectionException), reporting configuration and used storage, suspending, resuming, deleting
 * everything and releasing.
 */
package com.bitmovin.player.offline.drm;

import com.bitmovin.player.api.deficiency.exception.NoConnectionException;
import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import kotlin.Unit;

public interface OfflineContentManager2 {
    void deleteAll();

    OfflineSourceConfig getOfflineSourceConfig();

    Unit getOptions();

    long getUsedStorage();

    void process(OfflineContentOptions options) throws NoConnectionException;

    void release();

    void resume();

    void suspend();
}
