/*
 * Provider of StateStoreImpl objects; create hands out one shared factory, held in a nested class
 * that the JVM initialises on first use.
 */
package com.bitmovin.player.source3;

import javax.inject.Provider;


public final class StateStoreFactory implements Provider {

    @Override
    public StateStoreImpl get() {
        return newInstance();
    }

    public static StateStoreFactory create() {
        return InstanceHolder.getInstance();
    }

    public static StateStoreImpl newInstance() {
        return new StateStoreImpl();
    }

    public static final class InstanceHolder {
        private static final StateStoreFactory INSTANCE = new StateStoreFactory();

        public static StateStoreFactory getInstance() {
            return INSTANCE;
        }
    }
}
