/*
 * Each call to get() resolves the three providers and passes their values to the static create,
 * which builds the parser. The static createProvider builds the factory itself, so the two statics
 * return different types.
 */
package com.bitmovin.player.thumbnail2;

import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.thumbnail4.ThumbnailFetcher;
import javax.inject.Provider;

/**
 * Each get builds a new track parser from the fetcher, parser and DeficiencyService2 its providers
 * return at that moment.
 */
public final class WebVttThumbnailTrackParserFactory implements Provider<WebVttThumbnailTrackParser> {

    /**
     * Supplies the ThumbnailFetcher, the first constructor argument.
     */
    private final Provider<ThumbnailFetcher> sourceProvider;
    private final Provider<ThumbnailParser> parserProvider;
    /**
     * Supplies the DeficiencyService2, which create receives as loader, last in the argument list.
     */
    private final Provider<DeficiencyService2> loaderProvider;

    public WebVttThumbnailTrackParserFactory(Provider<ThumbnailFetcher> sourceProvider, Provider<ThumbnailParser> parserProvider, Provider<DeficiencyService2> loaderProvider) {
        this.sourceProvider = sourceProvider;
        this.parserProvider = parserProvider;
        this.loaderProvider = loaderProvider;
    }

    @Override
    public WebVttThumbnailTrackParser get() {
        // Providers are resolved left to right, once each per call. If a provider builds new
        // objects, each parser gets its own.
        return create(sourceProvider.get(), parserProvider.get(), loaderProvider.get());
    }

    public static WebVttThumbnailTrackParserFactory createProvider(Provider<ThumbnailFetcher> sourceProvider, Provider<ThumbnailParser> parserProvider, Provider<DeficiencyService2> loaderProvider) {
        return new WebVttThumbnailTrackParserFactory(sourceProvider, parserProvider, loaderProvider);
    }

    /**
     * Arguments are passed on in the order source, parser, loader.
     */
    public static WebVttThumbnailTrackParser create(ThumbnailFetcher source, ThumbnailParser parser, DeficiencyService2 loader) {
        return new WebVttThumbnailTrackParser(source, parser, loader);
    }
}
