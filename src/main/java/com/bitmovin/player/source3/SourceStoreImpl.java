package com.bitmovin.player.source3;

import cf.KClass;

import o6.Intrinsics;

import app.reflect2.Reflection;

/**
 * Source-level wrapper. It remembers the id of the registered SourceStore so it can look that
 * store up again.
 */
public final class SourceStoreImpl implements SourceStore2, PlaybackStore {

    private final String sourceId;

    private final PlaybackStore store;

    public SourceStoreImpl(PlaybackStore store, SourceStore sourceState) {
        Intrinsics.e(store, "store");
        Intrinsics.e(sourceState, "sourceState");

        String sourceId = sourceState.getName();
        // A null id is rejected because getSourceStore() looks the state up by this id, and null
        // is the name used for PlayerStore and NetworkClient.
        if (sourceId == null) {
            throw new IllegalArgumentException("SourceState.id must not be null");
        }

        this.sourceId = sourceId;
        // This must be assigned before register() below.
        this.store = store;

        register(sourceState);
    }

    @Override
    public SourceStore getSourceStore() {
        // Throws through the delegate if the source state has since been unregistered.
        return (SourceStore) store.get(Reflection.a(SourceStore.class), sourceId);
    }

    @Override
    public PlayerStore getPlayerStore() {
        return store.getPlayerStore();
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
