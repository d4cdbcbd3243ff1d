/*
 * Injection provider for MainScopeProviderImpl. get and createMainScopeProvider each build a new
 * instance, which owns its own dispatchers, while the factory itself is one shared instance held
 * in the nested holder class.
 */
package com.bitmovin.player.core2;

import javax.inject.Provider;

public final class MainScopeProviderFactory implements Provider<MainScopeProviderImpl> {

    /**
     * The instance is created when this holder class is first used, which is on the first
     * getInstance call.
     */
    public static final class MainScopeProviderHolder {
        private static final MainScopeProviderFactory instance = new MainScopeProviderFactory();

        public static MainScopeProviderFactory getInstance() {
            return instance;
        }
    }

    public static MainScopeProviderFactory getInstance() {
        return MainScopeProviderHolder.getInstance();
    }

    public static MainScopeProviderImpl createMainScopeProvider() {
        return new MainScopeProviderImpl();
    }

    @Override
    public MainScopeProviderImpl get() {
        return createMainScopeProvider();
    }
}
