/*
 * Supplies SeekHandler instances for injection from three providers: the playback store, the
 * source provider and the time service. get resolves all three on each call and builds a new
 * handler through the static create. The other static create only wraps providers in a factory.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.time.TimeService;
import javax.inject.Provider;

public final class SeekHandlerFactory implements Provider {
    private final Provider<PlaybackStore> storeProvider;
    private final Provider<SourceProvider> sourceProvider;
    private final Provider<TimeService> playbackMonitorProvider;

    public SeekHandlerFactory(Provider<PlaybackStore> storeProvider, Provider<SourceProvider> sourceProvider, Provider<TimeService> playbackMonitorProvider) {
        this.storeProvider = storeProvider;
        this.sourceProvider = sourceProvider;
        this.playbackMonitorProvider = playbackMonitorProvider;
    }

    @Override
    public SeekHandler get() {
        // Every call yields a new SeekHandler; whether its parts are shared depends on the
        // providers.
        return create(this.storeProvider.get(), this.sourceProvider.get(), this.playbackMonitorProvider.get());
    }

    public static SeekHandlerFactory create(Provider<PlaybackStore> store2, Provider<SourceProvider> sourceProvider, Provider<TimeService> playbackMonitor) {
        return new SeekHandlerFactory(store2, sourceProvider, playbackMonitor);
    }

    public static SeekHandler create(PlaybackStore store2, SourceProvider sourceProvider, TimeService playbackMonitor) {
        return new SeekHandler(store2, sourceProvider, playbackMonitor);
    }
}
