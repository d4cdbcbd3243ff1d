package com.bitmovin.player.daterange;

/**
 * Each get() resolves both providers again and builds a new parser.
 */
public final class DateRangePlaylistParserFactory implements he.a_2 {
    private final he.a_2<DateRangeTagParser> tagParserProvider;
    private final he.a_2<DateRangeDurationResolver> durationResolverProvider;

    public DateRangePlaylistParserFactory(he.a_2<DateRangeTagParser> tagParserProvider, he.a_2<DateRangeDurationResolver> durationResolverProvider) {
        this.tagParserProvider = tagParserProvider;
        this.durationResolverProvider = durationResolverProvider;
    }

    @Override
    public DateRangePlaylistParser get() {
        return DateRangePlaylistParserFactory.create(this.tagParserProvider.get(), this.durationResolverProvider.get());
    }

    /**
     * This overload wraps the providers. The other overload builds a parser directly.
     */
    public static DateRangePlaylistParserFactory create(he.a_2<DateRangeTagParser> provider, he.a_2<DateRangeDurationResolver> provider2) {
        return new DateRangePlaylistParserFactory(provider, provider2);
    }

    public static DateRangePlaylistParser create(DateRangeTagParser dateRangeTagParser, DateRangeDurationResolver dateRangeDurationResolver) {
        return new DateRangePlaylistParser(dateRangeTagParser, dateRangeDurationResolver);
    }
}
