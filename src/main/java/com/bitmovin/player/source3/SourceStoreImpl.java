/*
 * Binds one source id to a wrapped PlaybackStore: the id is the name of the SourceStore passed in,
 * that SourceStore is registered on construction, and getSourceStore reads it back by class and
 * id. All other calls, including dispatch and register, go straight to the wrapped store, so
 * source views built over it share one registry.
 */
package com.bitmovin.player.source3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;




public final class SourceStoreImpl implements SourceStore2, PlaybackStore {

    private final String sourceId;

    private final PlaybackStore store;

    public SourceStoreImpl(PlaybackStore store, SourceStore sourceState) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(sourceState, "sourceState");

        // A null name is rejected before any field is set or anything is registered, so a failed
        // construction leaves the registry untouched.
        String sourceId = sourceState.getName();
        if (sourceId == null) {
            throw new IllegalArgumentException("SourceState.id must not be null");
        }

        this.sourceId = sourceId;
        this.store = store;

        // Both fields must be set first: register forwards to store, and getSourceStore relies on
        // sourceId.
        register(sourceState);
    }

    @Override
    public SourceStore getSourceStore() {
        // Looks up under this instance's id only; a SourceStore named "a" is found with id "a",
        // never with null.
        return (SourceStore) store.get(Reflection.getOrCreateKotlinClass(SourceStore.class), sourceId);
    }

    @Override
    public PlayerStore getPlayerStore() {
        return store.getPlayerStore();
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
