/*
 * Builds BufferSettingsProcessingService instances for injection. The factory keeps three
 * providers, and get() resolves them and hands the values to the static create, which calls the
 * service constructor. Unlike the audio factories, the method that builds the factory is named
 * createProvider here, while create builds the service.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.buffer2.BufferLoadControl;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

/**
 * Each get builds a new BufferSettingsProcessingService from the three values its providers return
 * at that moment.
 */
public final class BufferSettingsProcessingServiceFactory implements Provider<BufferSettingsProcessingService> {

    private final Provider<MainScopeProvider> timeSourceProvider;
    private final Provider<PlaybackStore> eventStoreProvider;
    private final Provider<BufferLoadControl> engineProvider;

    public BufferSettingsProcessingServiceFactory(Provider<MainScopeProvider> timeSourceProvider, Provider<PlaybackStore> eventStoreProvider, Provider<BufferLoadControl> engineProvider) {
        this.timeSourceProvider = timeSourceProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.engineProvider = engineProvider;
    }

    @Override
    public BufferSettingsProcessingService get() {
        // Resolves timeSourceProvider, eventStoreProvider and engineProvider in that order. If any
        // provider throws, no service is built.
        return create(timeSourceProvider.get(), eventStoreProvider.get(), engineProvider.get());
    }

    public static BufferSettingsProcessingServiceFactory createProvider(Provider<MainScopeProvider> timeSourceProvider, Provider<PlaybackStore> eventStoreProvider, Provider<BufferLoadControl> engineProvider) {
        // Does nothing beyond the public constructor.
        return new BufferSettingsProcessingServiceFactory(timeSourceProvider, eventStoreProvider, engineProvider);
    }

    /**
     * Arguments are passed on in the same order as the service constructor takes them.
     */
    public static BufferSettingsProcessingService create(MainScopeProvider timeSource, PlaybackStore eventStore, BufferLoadControl engine) {
        // Nothing is checked or cached, so each call yields a separate service around the given
        // values.
        return new BufferSettingsProcessingService(timeSource, eventStore, engine);
    }
}
