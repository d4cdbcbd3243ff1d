/*
 * Implements the remote-media progress callback with no behavior: the constructor ignores its
 * CastStateManager and every progress update is dropped.
 */
package com.bitmovin.player.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastProgressListener implements RemoteMediaClient.ProgressListener {
    public CastProgressListener(CastStateManager castStateManager) {
    }

    @Override
    public void onProgressUpdated(long progressMs, long durationMs) {
    }
}
