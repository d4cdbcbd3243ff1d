/*
 * Builds a DownloadQualityListener from three injected providers: one for the source id, one for
 * the store and one for the event emitter. Each call to get() reads all three providers at that
 * moment and returns a new listener, so two calls give two separate listeners. create and
 * newInstance are static shortcuts that build the provider or the listener directly.
 */
package com.bitmovin.player.track;

import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.source3.SourceStore2;
import javax.inject.Provider;

public final class DownloadQualityListenerProvider implements Provider<DownloadQualityListener> {
    private final Provider<SourceEventEmitter> eventEmitterProvider;
    private final Provider<String> sourceIdProvider;
    private final Provider<SourceStore2> storeProvider;

    public DownloadQualityListenerProvider(Provider<String> sourceIdProvider, Provider<SourceStore2> storeProvider, Provider<SourceEventEmitter> eventEmitterProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.storeProvider = storeProvider;
        this.eventEmitterProvider = eventEmitterProvider;
    }

    @Override
    public DownloadQualityListener get() {
        return newInstance(this.sourceIdProvider.get(), this.storeProvider.get(), this.eventEmitterProvider.get());
    }

    public static DownloadQualityListenerProvider create(Provider<String> sourceIdProvider, Provider<SourceStore2> storeProvider, Provider<SourceEventEmitter> eventEmitterProvider) {
        return new DownloadQualityListenerProvider(sourceIdProvider, storeProvider, eventEmitterProvider);
    }

    public static DownloadQualityListener newInstance(String sourceId, SourceStore2 store, SourceEventEmitter eventEmitter) {
        return new DownloadQualityListener(sourceId, store, eventEmitter);
    }
}
