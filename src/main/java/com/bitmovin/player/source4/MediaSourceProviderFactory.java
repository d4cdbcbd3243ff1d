/*
 * Dependency-injection provider that builds a MediaSourceProvider from eight dependencies, each
 * held as its own Provider. get() asks every provider for a value at call time and hands the
 * values to createModule, which passes them to the MediaSourceProvider constructor.
 * createWithProviders builds the factory itself from the providers. createModule can be called
 * directly when the values are already at hand. Whether those values are shared or new on each
 * call depends on the injected providers.
 */
package com.bitmovin.player.source4;

import android.os.Handler;

import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.track.DownloadQualityListener;
import javax.inject.Provider;

public final class MediaSourceProviderFactory implements Provider<MediaSourceProvider> {
    private final Provider<String> userAgentProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<SourceProvider> sessionProvider;
    private final Provider<com.bitmovin.player.source2.MediaSourceListener> eventEmitterProvider;
    private final Provider<DataSourceFactoryProvider> sourceFactoryProvider;
    private final Provider<MediaSourceFactories> mediaSourceFactoriesProvider;
    private final Provider<SubtitleSourceBuilderApi> subtitleBuilderProvider;
    /**
     * This supplies the DownloadQualityListener that becomes the last MediaSourceProvider
     * constructor argument.
     */
    private final Provider<DownloadQualityListener> offlineProvider;

    /**
     * The constructor only stores the providers. No dependency is requested until get() runs, so
     * building the factory does not touch them.
     */
    public MediaSourceProviderFactory(
            Provider<String> userAgentProvider,
            Provider<Handler> handlerProvider,
            Provider<SourceProvider> sessionProvider,
            Provider<com.bitmovin.player.source2.MediaSourceListener> eventEmitterProvider,
            Provider<DataSourceFactoryProvider> sourceFactoryProvider,
            Provider<MediaSourceFactories> mediaSourceFactoriesProvider,
            Provider<SubtitleSourceBuilderApi> subtitleBuilderProvider,
            Provider<DownloadQualityListener> offlineProvider) {
        this.userAgentProvider = userAgentProvider;
        this.handlerProvider = handlerProvider;
        this.sessionProvider = sessionProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceFactoryProvider = sourceFactoryProvider;
        this.mediaSourceFactoriesProvider = mediaSourceFactoriesProvider;
        this.subtitleBuilderProvider = subtitleBuilderProvider;
        this.offlineProvider = offlineProvider;
    }

    @Override
    public MediaSourceProvider get() {
        // Nothing is cached, so each call builds a new MediaSourceProvider, though its
        // dependencies may be shared if their providers return the same objects.
        return createModule(
                userAgentProvider.get(),
                handlerProvider.get(),
                sessionProvider.get(),
                eventEmitterProvider.get(),
                sourceFactoryProvider.get(),
                mediaSourceFactoriesProvider.get(),
                subtitleBuilderProvider.get(),
                offlineProvider.get());
    }

    /**
     * This static factory is equivalent to the constructor and forwards the eight providers
     * unchanged.
     */
    public static MediaSourceProviderFactory createWithProviders(
            Provider<String> userAgentProvider,
            Provider<Handler> handlerProvider,
            Provider<SourceProvider> sessionProvider,
            Provider<com.bitmovin.player.source2.MediaSourceListener> eventEmitterProvider,
            Provider<DataSourceFactoryProvider> sourceFactoryProvider,
            Provider<MediaSourceFactories> mediaSourceFactoriesProvider,
            Provider<SubtitleSourceBuilderApi> subtitleBuilderProvider,
            Provider<DownloadQualityListener> offlineProvider) {
        return new MediaSourceProviderFactory(
                userAgentProvider,
                handlerProvider,
                sessionProvider,
                eventEmitterProvider,
                sourceFactoryProvider,
                mediaSourceFactoriesProvider,
                subtitleBuilderProvider,
                offlineProvider);
    }

    /**
     * This builds the provider from ready values without any Provider lookups. get() also goes
     * through here, so both paths construct it the same way.
     */
    public static MediaSourceProvider createModule(
            String userAgent,
            Handler handler,
            SourceProvider sessionProvider,
            com.bitmovin.player.source2.MediaSourceListener eventEmitter,
            DataSourceFactoryProvider sourceFactory,
            MediaSourceFactories mediaSourceFactories,
            SubtitleSourceBuilderApi subtitleBuilder,
            DownloadQualityListener offline) {
        return new MediaSourceProvider(
                userAgent,
                handler,
                sessionProvider,
                eventEmitter,
                sourceFactory,
                mediaSourceFactories,
                subtitleBuilder,
                offline);
    }
}
