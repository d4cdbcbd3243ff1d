/*
 * Builds RemoteSelectedAudioTrackProcessor instances for injection. The factory stores three
 * providers, and get() draws one value from each and forwards them to createAdapter, which calls
 * the constructor. create() only wraps the public constructor. createAdapter also lets a caller
 * that already holds the three values build a processor without any providers.
 */
package com.bitmovin.player.audio2;

import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

/**
 * Each get() builds a new RemoteSelectedAudioTrackProcessor from the current results of the three
 * injected providers.
 */
public final class RemoteSelectedAudioTrackProcessorFactory implements Provider<RemoteSelectedAudioTrackProcessor> {

    private final Provider<MainScopeProvider> eventProvider;
    private final Provider<PlaybackStore> sessionProvider;
    private final Provider<CastEventEmitter> storageProvider;

    public RemoteSelectedAudioTrackProcessorFactory(
        Provider<MainScopeProvider> eventProvider,
        Provider<PlaybackStore> sessionProvider,
        Provider<CastEventEmitter> storageProvider
    ) {
        this.eventProvider = eventProvider;
        this.sessionProvider = sessionProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public RemoteSelectedAudioTrackProcessor get() {
        // Resolves eventProvider, sessionProvider and storageProvider in that order and forwards
        // the values unchanged. If any provider throws, the call fails before a processor exists.
        return createAdapter(eventProvider.get(), sessionProvider.get(), storageProvider.get());
    }

    public static RemoteSelectedAudioTrackProcessorFactory create(
        Provider<MainScopeProvider> eventProvider,
        Provider<PlaybackStore> sessionProvider,
        Provider<CastEventEmitter> storageProvider
    ) {
        // Does nothing beyond the public constructor.
        return new RemoteSelectedAudioTrackProcessorFactory(eventProvider, sessionProvider, storageProvider);
    }

    /**
     * Arguments reach the constructor as MainScopeProvider, PlaybackStore, CastEventEmitter. The
     * types, not the parameter names, fix that order.
     */
    public static RemoteSelectedAudioTrackProcessor createAdapter(
        MainScopeProvider eventProvider,
        PlaybackStore sessionProvider,
        CastEventEmitter storageProvider
    ) {
        // Nothing is checked here, so null or unexpected values from the providers pass straight
        // into the constructor.
        return new RemoteSelectedAudioTrackProcessor(eventProvider, sessionProvider, storageProvider);
    }
}
