/*
 * When the passed cast session reports itself connected, this dispatches a SetRemoteConnection
 * action with state Connected to the playback store. It then emits a CastStarted player event that
 * names the session's device by its friendly name.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.common.ConnectionState;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.source3.SystemAction;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;

public final class CastConnectionKt {
    public static final void notifyConnected(CastSession session, PlayerEventEmitter playerEventEmitter, CastEventEmitter castEventEmitter, PlaybackStore playbackStore) {
        // A session that is not connected causes no dispatch and no event.
        if (session.isConnected()) {
            SystemAction.SetRemoteConnection setRemoteConnection = new SystemAction.SetRemoteConnection(ConnectionState.Connected);
            playbackStore.dispatch(setRemoteConnection);
            // A session without a device still emits CastStarted, with a null name.
            CastDevice castDevice = session.getCastDevice();
            playerEventEmitter.emit(new PlayerEvent.CastStarted(castDevice == null ? null : castDevice.getFriendlyName()));
        }
    }
}
