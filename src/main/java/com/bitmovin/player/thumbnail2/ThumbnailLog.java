/*
 * Holds one slf4j logger, created once when the class loads, and exposes it both as a public field
 * and through getLogger2.
 */
package com.bitmovin.player.thumbnail2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ThumbnailLog {

    public static final Logger logger;
    static {
        logger = LoggerFactory.getLogger(WebVttThumbnailTrackParser.class);
    }

    public static final Logger getLogger2() {
        return logger;
    }
}
