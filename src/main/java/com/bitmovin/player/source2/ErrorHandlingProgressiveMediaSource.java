/*
 * A ProgressiveMediaPeriod that differs from the library class in two places. It reports no stream
 * keys for any track selection. Load errors that ExceptionUtil recognises as known get a fixed
 * Loader action instead of the inherited handling. All other loading, extraction and DRM behaviour
 * is inherited unchanged.
 */
package com.bitmovin.player.source2;

import android.net.Uri;

import com.bitmovin.player.util.ExceptionUtil;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class ErrorHandlingProgressiveMediaSource extends ProgressiveMediaPeriod {
    /**
     * Every argument goes to the superclass unchanged; the class adds no state of its own.
     */
    public ErrorHandlingProgressiveMediaSource(Uri uri, DataSource dataSource, ProgressiveMediaExtractor progressiveMediaExtractor, DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher drmEventDispatcher, LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher, ProgressiveMediaPeriod.Listener listener, Allocator allocator, String cacheKey, int checkIntervalBytes) {
        super(uri, dataSource, progressiveMediaExtractor, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher, listener, allocator, cacheKey, checkIntervalBytes);
    }

    @Override
    public List<StreamKey> getStreamKeys(List<ExoTrackSelection> trackSelections) {
        // An empty list regardless of the selections, so no track of this period maps to a stream
        // key.
        return Collections.emptyList();
    }

    @Override
    public Loader.LoadErrorAction onLoadError(ProgressiveMediaPeriod.ExtractingLoadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        Loader.LoadErrorAction loadErrorAction;
        // Errors that ExceptionUtil.isCausedByKnownError accepts return Loader.e at once and skip
        // the superclass handling, so the load error handling policy and errorCount are not
        // consulted for them. Every other error takes the inherited path.
        if (ExceptionUtil.isCausedByKnownError(error)) {
            loadErrorAction = Loader.e;
        } else {
            loadErrorAction = super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
        }
        return loadErrorAction;
    }
}
