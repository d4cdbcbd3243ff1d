/*
 * Creates sources and provides the not-attached failure used by DefaultSource's service getters.
 */
package com.bitmovin.player.source;

import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.events.DefaultSourceEventEmitter;

import java.util.UUID;

public final class SourceFactoryKt {
    /**
     * The Void return value is never produced, because throwNotAttachedError always throws
     * IllegalStateException.
     */
    public static final Void throwNotAttached() {
        return throwNotAttachedError();
    }

    private static final Void throwNotAttachedError() {
        throw new IllegalStateException("The source is not attached to any player".toString());
    }

    public static final Source createSource(SourceConfig sourceConfig) {
        // The random UUID suffix keeps ids distinct when two configs share a URL.
        String id = sourceConfig.getUrl() + "-" + UUID.randomUUID();
        DefaultSourceEventEmitter defaultSourceEventEmitter = new DefaultSourceEventEmitter(new Handler(Looper.getMainLooper()));
        DefaultSource defaultSource = new DefaultSource(id, sourceConfig, defaultSourceEventEmitter);
        // Each object needs the other, so the emitter is built first and receives the source after
        // construction.
        defaultSourceEventEmitter.setSource(defaultSource);
        return defaultSource;
    }
}
