/*
 * Supplies NoOpVrApi objects for injection. The provider itself is one shared instance, created on
 * first use of SingletonHolder and reached through create. get and createNoOpVrApi build a new
 * NoOpVrApi on each call.
 */
package com.bitmovin.player.vr;

import javax.inject.Provider;

public final class NoOpVrApiProvider implements Provider {

    public static final class SingletonHolder {
        private static final NoOpVrApiProvider instance = new NoOpVrApiProvider();

        public static NoOpVrApiProvider getInstance() {
            return instance;
        }
    }

    public static NoOpVrApiProvider create() {
        return SingletonHolder.getInstance();
    }

    public static NoOpVrApi createNoOpVrApi() {
        return new NoOpVrApi();
    }

    @Override
    public NoOpVrApi get() {
        return createNoOpVrApi();
    }
}
