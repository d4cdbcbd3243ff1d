/*
 * Implements the remote-control API on top of the BitmovinCastManager singleton. Status queries
 * read the manager directly on the calling thread, while castVideo and castStop post their work to
 * the injected handler, so any dialog opens only after the call has returned.
 */
package com.bitmovin.player.cast;

import android.os.Handler;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.casting.BitmovinCastManager;
import com.bitmovin.player.events.PlayerEventEmitter;

public final class CastRemoteControl implements CastControl {
    private final PlayerEventEmitter eventEmitter;
    private final Handler mainHandler;

    public CastRemoteControl(Handler handler, PlayerEventEmitter playerEventEmitter) {
        this.mainHandler = handler;
        this.eventEmitter = playerEventEmitter;
    }

    @Override
    public boolean isCastAvailable() {
        return BitmovinCastManager.getInstance().isCastAvailable();
    }

    @Override
    public void castVideo() {
        this.mainHandler.post(this::dispatchCastStart);
    }

    // Only shows the cast dialog; no event is emitted here
    @Override
    public void castStop() {
        this.mainHandler.post(() -> showCastDialog());
    }

    private static final void showCastDialog() {
        BitmovinCastManager.getInstance().showDialog();
    }

    @Override
    public boolean isConnecting2() {
        return BitmovinCastManager.getInstance().isConnecting();
    }

    @Override
    public boolean isCasting() {
        // Reports the manager's connected state, not whether media is playing.
        return BitmovinCastManager.getInstance().isConnected();
    }

    private final void dispatchCastStart() {
        // The CastStart event depends on showDialog returning true; a false result emits nothing.
        if (BitmovinCastManager.getInstance().showDialog()) {
            this.eventEmitter.emit(new PlayerEvent.CastStart());
        }
    }
}
