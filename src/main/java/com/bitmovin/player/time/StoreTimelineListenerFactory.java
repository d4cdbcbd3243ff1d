/*
 * Builds StoreTimelineListener instances from a source id string, the source store and the player.
 * get() resolves the providers in that order and forwards the values to newInstance, which calls
 * the listener constructor. create builds the factory itself.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.source3.SourceStore2;
import javax.inject.Provider;

/**
 * Provider that builds a new StoreTimelineListener on each get() from the three providers' current
 * values.
 */
public final class StoreTimelineListenerFactory implements Provider<com.bitmovin.player.time.StoreTimelineListener> {

    private final Provider<Player2> cacheProvider;
    /**
     * Supplies the SourceStore2, the second argument, not a config.
     */
    private final Provider<SourceStore2> configProvider;
    /**
     * Supplies the String passed first to the listener.
     */
    private final Provider<String> sourceIdProvider;
    public StoreTimelineListenerFactory(Provider<String> sourceIdProvider, Provider<SourceStore2> configProvider, Provider<Player2> cacheProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.configProvider = configProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public com.bitmovin.player.time.StoreTimelineListener get() {
        // Each provider is asked once per call, in constructor order, and nothing is cached.
        return newInstance(sourceIdProvider.get(), configProvider.get(), cacheProvider.get());
    }

    public static StoreTimelineListenerFactory create(Provider<String> sourceIdProvider, Provider<SourceStore2> configProvider, Provider<Player2> cacheProvider) {
        return new StoreTimelineListenerFactory(sourceIdProvider, configProvider, cacheProvider);
    }

    /**
     * Arguments are passed positionally, so their order must match the StoreTimelineListener
     * constructor.
     */
    public static StoreTimelineListener newInstance(String str, SourceStore2 sourceStore, Player2 player2) {
        return new StoreTimelineListener(str, sourceStore, player2);
    }
}
