/*
 * Keeps a value in a MutableStateFlow so readers can poll it or collect it, and applies updates
 * with a compare-and-set retry loop.
 */
package com.bitmovin.player.source3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;





/**
 * Holds the value in a MutableStateFlow.
 */
public final class MutableStateValue<T> implements MutableState<T> {

    private final MutableStateFlow<T> stateFlow;

    public MutableStateValue(T initialValue) {
        this.stateFlow = StateFlowKt.MutableStateFlow(initialValue);
    }

    @Override
    public StateFlow<T> getFlow() {
        return stateFlow;
    }

    @Override
    public T getValue() {
        return getFlow().getValue();
    }

    @Override
    public void update(Function1<? super T, ? extends T> function) {
        Intrinsics.checkNotNullParameter(function, "function");

        MutableStateFlow<T> atomicFlow = stateFlow;
        T oldValue;
        // If another thread changes the value between the read and compareAndSet, the set fails
        // and function runs again on the new value, so it may run several times. Example: two
        // updates adding 1 to 1 both read 1; one sets 2, the other retries and sets 3.
        do {
            oldValue = atomicFlow.getValue();
        } while (!atomicFlow.compareAndSet(oldValue, function.invoke(oldValue)));
    }
}
