package com.bitmovin.player.source3;

import if_.MutableStateFlow;
import if_.StateFlow;
import if_.StateFlowImpl;

import jf.NullSurrogateKt;

import o6.Intrinsics;

import ve.Function1;

/**
 * Holds the value in a StateFlowImpl.
 */
public final class MutableStateValue<T> implements MutableState<T> {

    private final MutableStateFlow<T> stateFlow;

    public MutableStateValue(T initialValue) {
        // A null initial value is replaced by NullSurrogateKt.a before it reaches the flow.
        this.stateFlow = new StateFlowImpl<>(initialValue == null ? NullSurrogateKt.a : initialValue);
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
        Intrinsics.e(function, "function");

        // The loop re-reads the value and calls function again as long as b returns false. Under
        // contention, function may run several times, so it should have no side effects.
        MutableStateFlow<T> atomicFlow = stateFlow;
        T oldValue;
        do {
            oldValue = atomicFlow.getValue();
        } while (!atomicFlow.b(oldValue, function.invoke(oldValue)));
    }
}
