/*
 * Injection provider whose own instance is a lazily created singleton, while each get() builds a
 * new AppModule.
 */
package com.bitmovin.player.core2;

import javax.inject.Provider;

public final class AppModuleProvider implements Provider {

    /**
     * Holder is loaded only on the first getInstance call, and the JVM runs its static initializer
     * once even with concurrent callers.
     */
    public static final class Holder {

        private static final AppModuleProvider instance;

        static {
            instance = new AppModuleProvider();
        }

        public static AppModuleProvider getInstance() {
            return instance;
        }
    }

    public static AppModuleProvider getInstance() {
        return Holder.getInstance();
    }

    public static AppModule createAppModule() {
        return new AppModule();
    }

    @Override
    public AppModule get() {
        return createAppModule();
    }
}
