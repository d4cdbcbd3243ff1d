package com.bitmovin.player.source4;

import android.os.Handler;

import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.track.DownloadQualityListener;

/**
 * Lazy factory: every get() builds a new MediaSourceProvider from eight dependency providers.
 */
public final class MediaModuleProvider implements he.a_2<MediaSourceProvider> {
    private final he.a_2<String> userAgentProvider;
    private final he.a_2<Handler> handlerProvider;
    private final he.a_2<SourceProvider> sessionProvider;
    private final he.a_2<com.bitmovin.player.source2.MediaSourceListener> eventEmitterProvider;
    private final he.a_2<AdItemStatus> sourceFactoryProvider;
    private final he.a_2<MediaSourceFactories> mediaSourceFactoriesProvider;
    private final he.a_2<SubtitleSourceBuilderApi> subtitleBuilderProvider;
    private final he.a_2<DownloadQualityListener> offlineProvider;

    /**
     * Only stores the providers. None of them is resolved until get() is called.
     */
    public MediaModuleProvider(
            he.a_2<String> userAgentProvider,
            he.a_2<Handler> handlerProvider,
            he.a_2<SourceProvider> sessionProvider,
            he.a_2<com.bitmovin.player.source2.MediaSourceListener> eventEmitterProvider,
            he.a_2<AdItemStatus> sourceFactoryProvider,
            he.a_2<MediaSourceFactories> mediaSourceFactoriesProvider,
            he.a_2<SubtitleSourceBuilderApi> subtitleBuilderProvider,
            he.a_2<DownloadQualityListener> offlineProvider) {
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
        // Every call resolves all eight providers again and returns a new MediaSourceProvider.
        // Arguments are passed in the same order as createModule's parameters.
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
     * Static factory with the same effect as calling the constructor directly.
     */
    public static MediaModuleProvider createWithProviders(
            he.a_2<String> userAgentProvider,
            he.a_2<Handler> handlerProvider,
            he.a_2<SourceProvider> sessionProvider,
            he.a_2<com.bitmovin.player.source2.MediaSourceListener> eventEmitterProvider,
            he.a_2<AdItemStatus> sourceFactoryProvider,
            he.a_2<MediaSourceFactories> mediaSourceFactoriesProvider,
            he.a_2<SubtitleSourceBuilderApi> subtitleBuilderProvider,
            he.a_2<DownloadQualityListener> offlineProvider) {
        return new MediaModuleProvider(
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
     * Builds the provider from already resolved values. get() delegates here, so any change to
     * construction belongs in this method.
     */
    public static MediaSourceProvider createModule(
            String userAgent,
            Handler handler,
            SourceProvider sessionProvider,
            com.bitmovin.player.source2.MediaSourceListener eventEmitter,
            AdItemStatus sourceFactory,
            MediaSourceFactories mediaSourceFactories,
            SubtitleSourceBuilderApi subtitleBuilder,
            DownloadQualityListener offline) {
        // Arguments are passed by position and must follow the MediaSourceProvider constructor's
        // parameter order.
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
