/*
 * Provider that produces a fresh HlsDateRangeTagParser on each get from a HeaderProvider provider,
 * with static create overloads that return either the factory or the parser.
 */
package com.bitmovin.player.daterange;

import com.bitmovin.player.core2.HeaderProvider;
import javax.inject.Provider;

public final class HlsDateRangeTagParserFactory implements Provider {
    private final Provider<HeaderProvider> manifestParserProvider;

    public HlsDateRangeTagParserFactory(Provider<HeaderProvider> manifestParserProvider) {
        this.manifestParserProvider = manifestParserProvider;
    }

    @Override
    public HlsDateRangeTagParser get() {
        // The HeaderProvider provider is queried again on every call.
        return HlsDateRangeTagParserFactory.create(this.manifestParserProvider.get());
    }

    public static HlsDateRangeTagParserFactory create(Provider<HeaderProvider> manifestParserProvider) {
        return new HlsDateRangeTagParserFactory(manifestParserProvider);
    }

    public static HlsDateRangeTagParser create(HeaderProvider manifestParser) {
        return new HlsDateRangeTagParser(manifestParser);
    }
}
