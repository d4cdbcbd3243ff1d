/*
 * Turns cast session lifecycle callbacks into two outputs: a SetRemoteConnection action dispatched
 * to the playback store, and an event sent through the player event emitter. The starting and
 * ending callbacks set the state to Connecting or Disconnecting, and the ended callback sets
 * Disconnected and emits CastStopped. The started callback passes the session, both emitters and
 * the store to CastConnectionKt.notifyConnected. In the three callbacks that handle the state
 * themselves, the store action is dispatched before the event is emitted.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.data.CastPayload;
import com.bitmovin.player.common.ConnectionState;
import com.bitmovin.player.events.InternalEvent;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.CastConnectionKt;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.source3.SystemAction;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;

/**
 * 캐스트 세션 수명 이벤트를 원격 연결 상태 액션과 플레이어 이벤트로 전달합니다.
 */
public final class CastConnectionListener extends CastSessionListener {

    private final PlaybackStore store;
    private final PlayerEventEmitter eventEmitter;
    private final CastEventEmitter castMessagingService;

    public CastConnectionListener(
            PlaybackStore store,
            PlayerEventEmitter eventEmitter,
            CastEventEmitter castMessagingService
    ) {
        super();
        this.store = store;
        this.eventEmitter = eventEmitter;
        this.castMessagingService = castMessagingService;
    }

    @Override
    public void onSessionEnding(CastSession castSession) {
        // Ending sends the internal Empty event through emitPrivate, not a public player event.
        store.dispatch(new SystemAction.SetRemoteConnection(ConnectionState.Disconnecting));
        eventEmitter.emitPrivate(InternalEvent.Empty.INSTANCE);
    }

    @Override
    public void onSessionStarting(CastSession castSession) {
        store.dispatch(new SystemAction.SetRemoteConnection(ConnectionState.Connecting));
        CastDevice castDevice = castSession.getCastDevice();
        // The payload is built from 0.0 and the device's friendly name, or from null when the
        // session has no device.
        String deviceName = castDevice == null ? null : castDevice.getFriendlyName();
        eventEmitter.emit(new PlayerEvent.CastWaitingForDevice(new CastPayload(0.0, deviceName)));
    }

    @Override
    public void onSessionEnded(CastSession castSession, int error) {
        // The error code is not read, so every end, with or without an error, gives Disconnected
        // and CastStopped.
        store.dispatch(new SystemAction.SetRemoteConnection(ConnectionState.Disconnected));
        eventEmitter.emit(new PlayerEvent.CastStopped());
    }

    @Override
    public void onSessionStarted(CastSession castSession, String sessionId) {
        // This callback dispatches nothing itself and passes the session, both emitters and the
        // store to notifyConnected.
        CastConnectionKt.notifyConnected(castSession, eventEmitter, castMessagingService, store);
    }
}
