/*
 * Provider that builds a new DateRangePlaylistParser on each get, pulling a tag parser and a
 * duration resolver from their own providers. One static create overload wraps two providers into
 * a factory, and the other builds the parser directly from instances.
 */
package com.bitmovin.player.daterange;

import javax.inject.Provider;

public final class DateRangePlaylistParserFactory implements Provider {
    private final Provider<DateRangeTagParser> tagParserProvider;
    private final Provider<DateRangeDurationResolver> durationResolverProvider;

    public DateRangePlaylistParserFactory(Provider<DateRangeTagParser> tagParserProvider, Provider<DateRangeDurationResolver> durationResolverProvider) {
        this.tagParserProvider = tagParserProvider;
        this.durationResolverProvider = durationResolverProvider;
    }

    @Override
    public DateRangePlaylistParser get() {
        // Both providers are called on every get, so whether the parser's parts are shared or
        // fresh depends on those providers.
        return DateRangePlaylistParserFactory.create(this.tagParserProvider.get(), this.durationResolverProvider.get());
    }

    public static DateRangePlaylistParserFactory create(Provider<DateRangeTagParser> provider, Provider<DateRangeDurationResolver> provider2) {
        return new DateRangePlaylistParserFactory(provider, provider2);
    }

    public static DateRangePlaylistParser create(DateRangeTagParser dateRangeTagParser, DateRangeDurationResolver dateRangeDurationResolver) {
        return new DateRangePlaylistParser(dateRangeTagParser, dateRangeDurationResolver);
    }
}
