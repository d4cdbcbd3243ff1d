/*
 * Builds `AudioQualityUpdater` instances from injected providers. `get` resolves all three
 * providers on every call and returns a new updater each time. `create` wraps the providers in a
 * factory, and `newInstance` builds an updater directly from resolved values.
 */
package com.bitmovin.player.track;

import com.bitmovin.player.audio2.TrackGroupIdStorage;
import com.bitmovin.player.source3.SourceStore2;
import javax.inject.Provider;


public final class AudioQualityUpdaterFactory implements Provider<AudioQualityUpdater> {
    private final Provider<String> sourceIdProvider;
    private final Provider<SourceStore2> storeProvider;
    private final Provider<TrackGroupIdStorage> audioTrackIdStorageProvider;

    public AudioQualityUpdaterFactory(Provider<String> sourceIdProvider, Provider<SourceStore2> storeProvider,
            Provider<TrackGroupIdStorage> audioTrackIdStorageProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.storeProvider = storeProvider;
        this.audioTrackIdStorageProvider = audioTrackIdStorageProvider;
    }

    @Override
    public AudioQualityUpdater get() {
        // Providers are resolved in argument order: source id, store, then id storage.
        return newInstance(
                sourceIdProvider.get(),
                storeProvider.get(),
                audioTrackIdStorageProvider.get());
    }

    /**
     * Stores the providers without resolving them; resolution waits until `get` is called.
     */
    public static AudioQualityUpdaterFactory create(Provider<String> sourceIdProvider,
            Provider<SourceStore2> storeProvider, Provider<TrackGroupIdStorage> audioTrackIdStorageProvider) {
        return new AudioQualityUpdaterFactory(
                sourceIdProvider,
                storeProvider,
                audioTrackIdStorageProvider);
    }

    public static AudioQualityUpdater newInstance(String sourceId, SourceStore2 store,
            TrackGroupIdStorage audioTrackIdStorage) {
        return new AudioQualityUpdater(
                sourceId,
                store,
                audioTrackIdStorage);
    }
}
