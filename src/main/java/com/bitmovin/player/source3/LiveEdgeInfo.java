/*
 * Static helpers around the player store: an unchecked cast from a read-only state to its mutable
 * form, a table of allowed playback-state transitions, a collector that feeds non-null active
 * source ids to a suspending block, and play and pause commands. Both commands look up the unnamed
 * PlayerStore, record whether playback was active, dispatch an UpdatePlayback action, and only
 * then decide on events from the activity recorded before the dispatch.
 */
package com.bitmovin.player.source3;

import com.bitmovin.player.api.event.PlayerEvent;

import com.bitmovin.player.events.PlayerEventEmitter;

import com.bitmovin.player.playback.PlaybackState2;

import com.bitmovin.player.playback.PlaybackStateKt;






import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.NoWhenBranchMatchedException;



public final class LiveEdgeInfo {
    /**
     * The cast is checked only against the raw MutableState type, so a StateValue that does not
     * implement MutableState fails here with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static final <T> MutableState<T> castToMutableState(StateValue<T> $this$castToMutable) {
        return (MutableState<T>) $this$castToMutable;
    }

    public static final MutableState toMutableState(StateValue $this$toMutable) {
        return castToMutableState($this$toMutable);
    }

    /**
     * Decides by target which current states may move to it: Initial from anywhere, Paused from
     * Play, Stalled or Playing, Play from Initial, Paused or Finished, Stalled and Finished from
     * Play or Playing, Playing from Play or Stalled. For example Paused to Playing returns false,
     * while Paused to Play and then Play to Playing both return true.
     */
    private static final boolean isTransitionAllowed(PlaybackState2 $this$canTransition, PlaybackState2 to) {
        switch (to) {
            case Initial:
                return true;
            case Paused:
                if ($this$canTransition == PlaybackState2.Play || $this$canTransition == PlaybackState2.Stalled
                        || $this$canTransition == PlaybackState2.Playing) {
                    return true;
                }
                return false;
            case Play:
                if ($this$canTransition != PlaybackState2.Initial && $this$canTransition != PlaybackState2.Paused
                        && $this$canTransition != PlaybackState2.Finished) {
                    return false;
                }
                return true;
            case Stalled:
                if ($this$canTransition != PlaybackState2.Play && $this$canTransition != PlaybackState2.Playing) {
                    return false;
                }
                return true;
            case Playing:
                if ($this$canTransition != PlaybackState2.Play && $this$canTransition != PlaybackState2.Stalled) {
                    return false;
                }
                return true;
            case Finished:
                if ($this$canTransition != PlaybackState2.Play && $this$canTransition != PlaybackState2.Playing) {
                    return false;
                }
                return true;
            // Reached for any constant not listed above; a null target fails earlier with
            // NullPointerException from the enum switch.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final boolean canTransition(PlaybackState2 $this$canTransition, PlaybackState2 to) {
        return isTransitionAllowed($this$canTransition, to);
    }

    /**
     * Returns COROUTINE_SUSPENDED when the collection suspends, and otherwise Unit.INSTANCE.
     */
    public static final Object collectActiveSourceId(PlayerStore $this$collectActiveSourceId,
            Function2<? super String, ? super Continuation<? super Unit>, ? extends Object> block,
            Continuation<? super Unit> completion) {
        Object suspendedA = CoroutineSingletons.COROUTINE_SUSPENDED;
        // filterNotNull drops null ids before they reach the collector, so block only sees
        // non-null ids and the String cast in emit holds.
        Flow flow = $this$collectActiveSourceId.getActiveSourceId().getFlow();
        FlowCollector collector = new FlowCollector() {
            public final Object handle(String activeSourceId, Continuation<? super Unit> continuation) {
                Object result = block.invoke(activeSourceId, continuation);
                // A non-suspended result of block is replaced by Unit, so the flow treats the
                // emission as finished.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }

            @Override
            public Object emit(Object value, Continuation continuation) {
                return handle((String) value, continuation);
            }
        };
        Object res = kotlinx.coroutines.flow.FlowKt.filterNotNull(flow).collect(collector, completion);
        if (res != suspendedA) {
            res = Unit.INSTANCE;
        }

        return res == suspendedA ? res : Unit.INSTANCE;
    }

    public static final void play(StateStore store, PlayerEventEmitter eventEmitter) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");

        PlayerStore playerStore = (PlayerStore) store
                .get(Reflection.getOrCreateKotlinClass(PlayerStore.class), null);

        // Activity must be read before the dispatch; read afterwards, it could already reflect the
        // Play state just requested and would no longer tell whether playback was running.
        boolean wasActive = PlaybackStateKt.isActive(playerStore.getPlayback().getValue());
        store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState2.Play));
        // Play is emitted only when starting from an inactive state, with the playback time read
        // from the PlayerStore after the dispatch.
        if (!wasActive) {
            eventEmitter.emit(new PlayerEvent.Play(((Number) playerStore.getPlaybackTime().getValue())
                    .doubleValue()));
        }
    }

    public static final void pause(StateStore store, PlayerEventEmitter eventEmitter, double currentTimeSeconds,
            boolean isCastSession) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");

        PlayerStore playerStore = (PlayerStore) store
                .get(Reflection.getOrCreateKotlinClass(PlayerStore.class), null);

        boolean wasActive = PlaybackStateKt.isActive(playerStore.getPlayback().getValue());
        store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState2.Paused));
        // Paused, plus CastPaused for cast sessions, is emitted only when playback was active
        // before this call; the time is the caller's value, not the store's.
        if (wasActive) {
            eventEmitter.emit(new PlayerEvent.Paused(currentTimeSeconds));
            if (isCastSession) {
                eventEmitter.emit(new PlayerEvent.CastPaused());
            }
        }
    }
}
