/*
 * Suspends while collecting WindowInformation updates from a SourceStore and calls a plain
 * callback for each value. The public entry forwards to a private helper, which takes the store's
 * window-information StateFlow, transforms it, and collects it with an anonymous FlowCollector.
 * The helper and the collector both follow the coroutine calling convention: they return
 * COROUTINE_SUSPENDED when the work suspends and Unit once it completes.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.source3.SourceStore;
import com.bitmovin.player.time.WindowInformation;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

public final class PlayerEventCollectorKt {
    /**
     * Untyped bridge for callers; the continuation is the caller's, so this returns whatever the
     * helper returns.
     */
    public static final Object collectEvents(SourceStore sourceStore, Function1 action, Continuation continuation) {
        return collectEventsInternal(sourceStore, action, continuation);
    }

    // Collects window information updates from the store and hands each one to the action.
    private static final Object collectEventsInternal(SourceStore sourceStore,
            Function1<? super WindowInformation, Unit> action, Continuation<? super Unit> continuation) {
        StateFlow<WindowInformation> windowInformationFlow = sourceStore.getWindowInformation().getFlow();
        // The window flow is wrapped and passed through FlowKt.j with argument 1 before it is
        // collected.
        Flow flow = FlowKt.j(new if_.q_2(windowInformationFlow), 1);
        FlowCollector collector = new FlowCollector() {
            public final Object onWindowInformation(WindowInformation windowInformation,
                    Continuation<? super Unit> innerContinuation) {
                Object invokeResult = action.invoke(windowInformation);
                // If the callback itself returns the suspension marker, that marker is passed up
                // so the emission suspends; any other result counts as done.
                if (invokeResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return invokeResult;
                }
                return Unit.INSTANCE;
            }

            @Override
            public Object emit(Object value, Continuation innerContinuation) {
                return onWindowInformation((WindowInformation) value, innerContinuation);
            }
        };
        // A suspended result must be returned unchanged so the caller's continuation can resume
        // later; Unit is returned only once collection has finished.
        Object collectResult = ((Flow) flow).collect(collector, continuation);
        if (collectResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collectResult;
        }
        return Unit.INSTANCE;
    }
}
