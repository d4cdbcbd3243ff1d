/*
 * Tracks the source currently on the cast session and reports every change to the playlist
 * transition listener as a pair of previous and new source. notifySourceChanged records a new
 * source, and a CastStopped event, received through a listener registered in the constructor,
 * clears it and reports a transition to null. dispose removes that listener.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.playlist2.PlaylistTransitionListener;
import com.bitmovin.player.source.PlayerSource;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class CastStoppedHandler implements CastSourcesManager {
    private final PlayerEventEmitter eventEmitter;
    /**
     * Null before the first notifySourceChanged call and after a cast stops.
     */
    private PlayerSource session;
    private final PlaylistTransitionListener transitionService;

    public CastStoppedHandler(PlayerEventEmitter eventEmitter, PlaylistTransitionListener playlistTransitioningService) {
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        Intrinsics.checkNotNullParameter(playlistTransitioningService, "playlistTransitioningService");
        this.eventEmitter = eventEmitter;
        this.transitionService = playlistTransitioningService;
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.CastStopped.class), new CastStoppedOnListener(this));
    }

    // Lets the listener classes reach the private handler
    public static final void notifyCastStopped(CastStoppedHandler handler, PlayerEvent.CastStopped event) {
        handler.onCastStopped(event);
    }

    private final void onCastStopped(PlayerEvent.CastStopped event) {
        PlayerSource previousSource = this.session;
        this.session = null;
        // previousSource can already be null, so the listener may receive a transition from null
        // to null.
        this.transitionService.onPlaylistTransition(previousSource, null);
    }

    @Override
    public void notifySourceChanged(PlayerSource source) {
        PlayerSource previousSource = this.session;
        // No equality check is made, so passing the same source twice still reports a transition
        // from that source to itself.
        this.session = source;
        this.transitionService.onPlaylistTransition(previousSource, source);
    }

    @Override
    public void dispose() {
        // A new CastStoppedOffListener is passed, not the instance registered in the constructor;
        // removal relies on the emitter matching the two.
        this.eventEmitter.off(new CastStoppedOffListener(this));
    }
}
