/*
 * Wraps another PlayerStore2 and forwards every store operation to it unchanged, adding only a way
 * to fetch the unnamed PlayerStore. The constructor registers the given PlayerStore in the wrapped
 * store, so building an instance also fills the shared registry.
 */
package com.bitmovin.player.source3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;




public final class PlaybackStoreImpl implements PlaybackStore, PlayerStore2 {

    private final PlayerStore2 store;

    public PlaybackStoreImpl(PlayerStore2 store, PlayerStore playbackState) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(playbackState, "playbackState");

        this.store = store;

        // Runs after store is assigned, because register forwards to it; called earlier, it would
        // hit a null field.
        register(playbackState);
    }

    @Override
    public PlayerStore getPlayerStore() {
        // Uses get rather than find, so a missing unnamed PlayerStore is reported by the wrapped
        // store's get instead of returning null.
        return (PlayerStore) store.get(Reflection.getOrCreateKotlinClass(PlayerStore.class), null);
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
    public NetworkClient getNetworkClient() {
        return store.getNetworkClient();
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
