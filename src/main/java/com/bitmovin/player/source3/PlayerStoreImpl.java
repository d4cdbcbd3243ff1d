/*
 * Wraps a StateStore, forwarding each registry and dispatch call to it, and exposes the
 * NetworkClient registered without a name. The constructor registers the NetworkClient passed as
 * playerState, which getNetworkClient later reads back through that same unnamed key.
 */
package com.bitmovin.player.source3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;




public final class PlayerStoreImpl implements PlayerStore2, StateStore {

    private final StateStore store;

    public PlayerStoreImpl(StateStore store, NetworkClient playerState) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(playerState, "playerState");
        this.store = store;

        // Needs store assigned first, because register forwards to it.
        register(playerState);
    }

    @Override
    public NetworkClient getNetworkClient() {
        // A null name selects the unnamed registration; get is used, so a missing NetworkClient is
        // left to the wrapped store's get to report.
        return (NetworkClient) store.get(Reflection.getOrCreateKotlinClass(NetworkClient.class), null);
    }

    @Override
    public <T extends NamedKey<?>> T find(KClass<T> stateClass, String name) {
        Intrinsics.checkNotNullParameter(stateClass, "stateClass");

        return store.find(stateClass, name);
    }

    @Override
    public void dispatch(Node action) {
        Intrinsics.checkNotNullParameter(action, "action");

        store.dispatch(action);
    }

    @Override
    public void register(NamedKey<?> state) {
        Intrinsics.checkNotNullParameter(state, "state");

        store.register(state);
    }

    @Override
    public <T extends NamedKey<?>> T get(KClass<T> stateClass, String name) {
        Intrinsics.checkNotNullParameter(stateClass, "stateClass");

        return store.get(stateClass, name);
    }

    @Override
    public void unregister(KClass<? extends NamedKey<?>> stateClass, String name) {
        Intrinsics.checkNotNullParameter(stateClass, "stateClass");

        store.unregister(stateClass, name);
    }
}
