/*
 * Turns changes in the playback store's state into player commands and player events. The
 * constructor reads the current state and then collects the store's state flow in a scope from
 * MainScopeProvider. PlaybackUpdateReference passes each emitted value to processPlaybackUpdate.
 * Each update is compared with the previous state in currentState to decide which stall, playing,
 * finished and cast events to emit. Paused and Play updates go to the local or the cast
 * controller, depending on the connection state. dispose cancels the scope, which ends the
 * collection.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.common.ConnectionState;
import com.bitmovin.player.common.ConnectionStateKt;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.playback.PlaybackState2;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.time.LiveEdgeSeeker;
import com.bitmovin.player.time.TimeService;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

public final class PlaybackStateProcessor implements Disposable {
    private final CoroutineScope scope;
    private final PlaybackStore store;
    private final PlayerEventEmitter eventEmitter;
    private final TimeService localTimeService;
    /**
     * Not null-checked in the constructor, so it may be null, but it must be set whenever the
     * connection is connected or connecting, because getCurrentTime then requires it.
     */
    private final TimeService castTimeService;
    private final PlaybackController localPlaybackService;
    /**
     * May be null like castTimeService, but getActivePlaybackService requires it while casting.
     */
    private final PlaybackController castPlaybackService;
    private final LiveEdgeSeeker playbackTimeTranslator;
    /**
     * State seen by the previous update; the switch compares the incoming state against it.
     */
    private PlaybackState2 currentState;
    /**
     * True when the latest stall began while the state was Playing; it decides whether leaving the
     * stall emits a new Playing event.
     */
    private boolean wasStalled;

    public PlaybackStateProcessor(MainScopeProvider scopeProvider, PlaybackStore store, PlayerEventEmitter eventEmitter, TimeService localTimeService, TimeService castTimeService, PlaybackController localPlaybackService, PlaybackController castPlaybackService, LiveEdgeSeeker playbackTimeTranslator) {
        Intrinsics.checkNotNullParameter(scopeProvider, "scopeProvider");
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        Intrinsics.checkNotNullParameter(localTimeService, "localTimeService");
        Intrinsics.checkNotNullParameter(localPlaybackService, "localPlaybackService");
        Intrinsics.checkNotNullParameter(playbackTimeTranslator, "playbackTimeTranslator");
        this.store = store;
        this.eventEmitter = eventEmitter;
        this.localTimeService = localTimeService;
        this.castTimeService = castTimeService;
        this.localPlaybackService = localPlaybackService;
        this.castPlaybackService = castPlaybackService;
        this.playbackTimeTranslator = playbackTimeTranslator;
        this.scope = scopeProvider.createMainScope(null);
        // Seeds the previous state so that the first update from the flow has something to compare
        // against.
        this.currentState = this.store.getPlayback().getState().getValue();
        this.currentState = this.store.getPlayback().getState().getValue();
        // Every playback state change is handled until the scope is cancelled
        StateFlow<PlaybackState2> stateFlow = this.store.getPlayback().getState().getFlow();
        FlowKt.launchIn(FlowKt.onEach(stateFlow, new PlaybackUpdateReference(this)), this.scope);
    }

    /**
     * Satisfies the suspend signature the flow expects: the update runs synchronously, the
     * continuation is ignored and Unit is returned without suspending.
     */
    private static final Object processUpdateSuspended(PlaybackStateProcessor processor, PlaybackState2 update, Continuation continuation) {
        processor.processPlaybackUpdate(update);
        return Unit.INSTANCE;
    }

    public static final Object processUpdateEntry(PlaybackStateProcessor processor, PlaybackState2 update, Continuation continuation) {
        return processUpdateSuspended(processor, update, continuation);
    }

    /**
     * Both a connected and a connecting state count as casting, so the cast services are chosen as
     * soon as a connection attempt starts.
     */
    private boolean isCasting() {
        return ConnectionStateKt.isConnectedOrConnecting(this.store.getConnection().getState().getValue());
    }

    /**
     * While casting with a null castTimeService, checkNotNull throws NullPointerException instead
     * of falling back to the local time.
     */
    private double getCurrentTime() {
        TimeService castTimeService;
        if (isCasting()) {
            TimeService timeService = this.castTimeService;
            Intrinsics.checkNotNull(timeService);
            castTimeService = timeService;
        } else {
            castTimeService = this.localTimeService;
        }
        return castTimeService.getCurrentTime();
    }

    /**
     * Same selection rule as getCurrentTime: the cast controller while connected or connecting,
     * otherwise the local one.
     */
    private PlaybackController getActivePlaybackService() {
        PlaybackController playbackController;
        if (isCasting()) {
            PlaybackController playbackController2 = this.castPlaybackService;
            Intrinsics.checkNotNull(playbackController2);
            playbackController = playbackController2;
        } else {
            playbackController = this.localPlaybackService;
        }
        return playbackController;
    }

    @Override
    public void dispose() {
        CoroutineScopeKt.cancel(this.scope, null);
    }

    private void processPlaybackUpdate(PlaybackState2 update) {
        // Runs before every update, whatever the new state is.
        this.playbackTimeTranslator.seekToLiveEdge();
        switch (update) {
            case Paused:
                // Pausing out of a stall closes the stall with StallEnded before the controller is
                // paused.
                if (this.currentState == PlaybackState2.Stalled) {
                    this.eventEmitter.emit(new PlayerEvent.StallEnded());
                }
                getActivePlaybackService().pause();
                break;
            case Play:
                getActivePlaybackService().play();
                break;
            case Stalled:
                // Example: Playing then Stalled sets wasStalled to true, while Paused then Stalled
                // sets it to false.
                this.wasStalled = this.currentState == PlaybackState2.Playing;
                this.eventEmitter.emit(new PlayerEvent.StallStarted());
                break;
            case Playing:
                // Example: Playing, Stalled, Playing emits only StallEnded, because playback was
                // already reported. Paused, Stalled, Playing emits StallEnded, then Playing with
                // the current time, then CastPlaying if casting.
                if (this.currentState == PlaybackState2.Stalled) {
                    this.eventEmitter.emit(new PlayerEvent.StallEnded());
                    if (!this.wasStalled) {
                        this.eventEmitter.emit(new PlayerEvent.Playing(getCurrentTime()));
                        if (isCasting()) {
                            this.eventEmitter.emit(new PlayerEvent.CastPlaying());
                        }
                    }
                } else {
                    this.eventEmitter.emit(new PlayerEvent.Playing(getCurrentTime()));
                    if (isCasting()) {
                        this.eventEmitter.emit(new PlayerEvent.CastPlaying());
                    }
                }
                break;
            case Finished:
                // The cast-specific event is added after the general one only while casting.
                this.eventEmitter.emit(new PlayerEvent.PlaybackFinished());
                if (isCasting()) {
                    this.eventEmitter.emit(new PlayerEvent.CastPlaybackFinished());
                    break;
                }
                break;
        }
        // Stored after the switch so that every check above sees the state from before this
        // update.
        this.currentState = update;
    }
}
