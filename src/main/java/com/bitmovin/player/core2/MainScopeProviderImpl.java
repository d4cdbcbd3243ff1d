/*
 * Creates main-thread coroutine scopes. createMainScope passes the main dispatcher of this
 * instance's DefaultCoroutineConfig, together with the given name, to ScopeFactory. Each provider
 * builds its own dispatcher set when it is created.
 */
package com.bitmovin.player.core2;

import kotlinx.coroutines.CoroutineScope;

public final class MainScopeProviderImpl implements MainScopeProvider {
    private final CastQueues dispatchers = new DefaultCoroutineConfig();

    @Override // com.bitmovin.player.core2.MainScopeProvider
    public CoroutineScope createMainScope(String name) {
        return ScopeFactory.createScope(getDispatchers().getMain(), name);
    }

    @Override // com.bitmovin.player.core2.MainScopeProvider
    public CastQueues getDispatchers() {
        return this.dispatchers;
    }
}
