/*
 * Dependency-injection provider that builds a SourceDurationTracker from a string, a source event
 * emitter and a player. The constructor only stores the three providers; get() resolves them and
 * calls newInstance, and create wraps the constructor as a static factory.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.events.SourceEventEmitter;
import javax.inject.Provider;

public final class SourceDurationTrackerFactory implements Provider<com.bitmovin.player.time.SourceDurationTracker> {

    private final Provider<Player2> cacheProvider;
    private final Provider<SourceEventEmitter> loaderConfigProvider;
    private final Provider<String> urlProvider;
    public SourceDurationTrackerFactory(Provider<String> urlProvider, Provider<SourceEventEmitter> loaderConfigProvider, Provider<Player2> cacheProvider) {
        this.urlProvider = urlProvider;
        this.loaderConfigProvider = loaderConfigProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public com.bitmovin.player.time.SourceDurationTracker get() {
        // Resolves each provider per call, so every get() yields a new tracker.
        return newInstance(urlProvider.get(), loaderConfigProvider.get(), cacheProvider.get());
    }

    public static SourceDurationTrackerFactory create(Provider<String> urlProvider, Provider<SourceEventEmitter> loaderConfigProvider, Provider<Player2> cacheProvider) {
        return new SourceDurationTrackerFactory(urlProvider, loaderConfigProvider, cacheProvider);
    }

    /**
     * Argument order follows the SourceDurationTracker constructor: string, emitter, then player.
     */
    public static SourceDurationTracker newInstance(String str, SourceEventEmitter sourceEventEmitter, Player2 player2) {
        return new SourceDurationTracker(str, sourceEventEmitter, player2);
    }
}
