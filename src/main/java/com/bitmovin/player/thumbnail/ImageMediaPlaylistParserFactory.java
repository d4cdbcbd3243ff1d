/*
 * Builds ImageMediaPlaylistParser instances for dependency injection. The factory keeps four
 * javax.inject providers, and each get call reads one value from every provider and hands them to
 * provideInstance, which calls the parser constructor. The static create and provideInstance
 * methods let callers build the factory, or a parser directly, without an existing factory.
 */
package com.bitmovin.player.thumbnail;

import com.bitmovin.player.core2.HeaderProvider;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.thumbnail4.ThumbnailFetcher;
import javax.inject.Provider;


public final class ImageMediaPlaylistParserFactory implements Provider {
    private final Provider<MainScopeProvider> sourceProvider;
    private final Provider<DeficiencyService2> parserProvider;
    private final Provider<ThumbnailFetcher> timelineProvider;
    private final Provider<HeaderProvider> playlistProvider;

    /**
     * Arguments arrive as scope, fetcher, deficiency service and header provider. The field names
     * do not follow this order, so each provider is matched by its type, and provideInstance takes
     * its arguments in this same order.
     */
    public ImageMediaPlaylistParserFactory(Provider<MainScopeProvider> provider, Provider<ThumbnailFetcher> provider2, Provider<DeficiencyService2> provider3, Provider<HeaderProvider> provider4) {
        this.sourceProvider = provider;
        this.timelineProvider = provider2;
        this.parserProvider = provider3;
        this.playlistProvider = provider4;
    }

    @Override
    public ImageMediaPlaylistParser get() {
        // The providers are read again on every call rather than cached, so each parser gets
        // whatever each provider yields at that moment.
        return provideInstance(this.sourceProvider.get(), this.timelineProvider.get(), this.parserProvider.get(), this.playlistProvider.get());
    }

    public static ImageMediaPlaylistParserFactory create(Provider<MainScopeProvider> provider, Provider<ThumbnailFetcher> provider2, Provider<DeficiencyService2> provider3, Provider<HeaderProvider> provider4) {
        return new ImageMediaPlaylistParserFactory(provider, provider2, provider3, provider4);
    }

    public static ImageMediaPlaylistParser provideInstance(MainScopeProvider mainScopeProvider, ThumbnailFetcher thumbnailFetcher, DeficiencyService2 deficiencyService, HeaderProvider headerProvider) {
        return new ImageMediaPlaylistParser(mainScopeProvider, thumbnailFetcher, deficiencyService, headerProvider);
    }
}
