package com.bitmovin.player.thumbnail2;

import javax.inject.Provider;

/**
 * Each get builds a new parser, asking the decoder provider for a decoder at that moment.
 */
public final class ThumbnailParserFactory implements Provider<WebVttThumbnailParser> {

    private final Provider<ac.f_2> webVttDecoderProvider;

    public ThumbnailParserFactory(Provider<ac.f_2> webVttDecoderProvider) {
        this.webVttDecoderProvider = webVttDecoderProvider;
    }

    @Override
    public WebVttThumbnailParser get() {
        return createParser(webVttDecoderProvider.get());
    }

    public static ThumbnailParserFactory createProvider(Provider<ac.f_2> webVttDecoderProvider) {
        return new ThumbnailParserFactory(webVttDecoderProvider);
    }

    public static WebVttThumbnailParser createParser(ac.f_2 webVttDecoder) {
        return new WebVttThumbnailParser(webVttDecoder);
    }
}
