package com.bitmovin.player.core2;

public final class MainScopeProviderFactory implements he.a_2<MainScopeProviderImpl> {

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
        // Each get returns a new MainScopeProviderImpl, and each has its own
        // DefaultCoroutineConfig. Only the factory is a singleton.
        return createMainScopeProvider();
    }
}
