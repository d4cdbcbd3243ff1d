package com.bitmovin.player.source3;

import cf.KClass;

import o6.Intrinsics;

import app.reflect2.Reflection;

/**
 * Forwards every call to the wrapped store and registers the playback state when constructed.
 */
public final class PlaybackStoreImpl implements PlaybackStore, PlayerStore2 {

    private final PlayerStore2 store;

    public PlaybackStoreImpl(PlayerStore2 store, PlayerStore playbackState) {
        Intrinsics.e(store, "store");
        Intrinsics.e(playbackState, "playbackState");

        // This must be assigned before register(), which uses it.
        this.store = store;

        register(playbackState);
    }

    @Override
    public PlayerStore getPlayerStore() {
        // Looked up with a null name, which is the key the PlayerStore is registered under.
        return (PlayerStore) store.get(Reflection.a(PlayerStore.class), null);
    }

    @Override
    public <T extends NamedKey<?>> T find(KClass<T> stateClass, String name) {
        Intrinsics.e(stateClass, "stateClass");

        return store.find(stateClass, name);
    }

    @Override
    public void dispatch(Node action) {
        Intrinsics.e(action, "action");

        store.dispatch(action);
    }

    @Override
    public void register(NamedKey<?> state) {
        Intrinsics.e(state, "state");

        store.register(state);
    }

    @Override
    public NetworkClient getNetworkClient() {
        return store.getNetworkClient();
    }

    @Override
    public <T extends NamedKey<?>> T get(KClass<T> stateClass, String name) {
        Intrinsics.e(stateClass, "stateClass");

        return store.get(stateClass, name);
    }

    @Override
    public void unregister(KClass<? extends NamedKey<?>> stateClass, String name) {
        Intrinsics.e(stateClass, "stateClass");

        store.unregister(stateClass, name);
    }
}
