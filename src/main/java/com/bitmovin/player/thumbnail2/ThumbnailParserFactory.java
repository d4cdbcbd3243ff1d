/*
 * Injection provider for WebVttThumbnailParser; the parser holds no fields, so separate instances
 * behave the same and need no sharing.
 */
package com.bitmovin.player.thumbnail2;

import javax.inject.Provider;

/**
 * Each get builds a new parser.
 */
public final class ThumbnailParserFactory implements Provider<WebVttThumbnailParser> {

    public ThumbnailParserFactory() {
    }

    @Override
    public WebVttThumbnailParser get() {
        return createParser();
    }

    public static ThumbnailParserFactory createProvider() {
        return new ThumbnailParserFactory();
    }

    public static WebVttThumbnailParser createParser() {
        return new WebVttThumbnailParser();
    }
}
