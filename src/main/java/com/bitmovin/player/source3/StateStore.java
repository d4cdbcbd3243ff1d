/*
 * Registry of state objects keyed by class and optional name, with a lookup that may return null,
 * one that requires a registration, and action dispatch.
 */
package com.bitmovin.player.source3;

import kotlin.reflect.KClass;


public interface StateStore {

    void register(NamedKey<?> state);

    void unregister(KClass<? extends NamedKey<?>> stateClass, String name);

    <T extends NamedKey<?>> T find(KClass<T> stateClass, String name);

    <T extends NamedKey<?>> T get(KClass<T> stateClass, String name);

    void dispatch(Node action);

    /** Unregisters, like unregister. */
    default void remove(KClass<? extends NamedKey<?>> stateClass, String name) {
        unregister(stateClass, name);
    }
}
