/*
 * ChunkSampleStream variant that changes how chunk load failures are retried. The constructor
 * forwards every argument unchanged to the ExoPlayer superclass. onLoadError then sends any
 * failure that ThrowableUtils recognises straight to a fatal no-retry action. All other failures
 * follow the superclass's normal handling under the supplied LoadErrorHandlingPolicy.
 */
package com.bitmovin.player.streaming;

import com.bitmovin.player.errors.ThrowableUtils;





import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.source.chunk.ChunkSampleStream;
import com.google.android.exoplayer2.source.chunk.ChunkSource;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;


public final class DrmChunkSampleStream<T extends ChunkSource> extends ChunkSampleStream<T> {
    public DrmChunkSampleStream(int i, int[] trackGroupIndices, Format[] embeddedTracks, T chunkSource, SequenceableLoader.Callback<ChunkSampleStream<T>> callback, Allocator allocator, long j, DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher drmEventDispatcher, LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher) {
        super(i, trackGroupIndices, embeddedTracks, chunkSource, callback, allocator, j, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher);
        // These non-null checks run only after the superclass constructor has finished, because
        // the super call must come first.
        Intrinsics.checkNotNullParameter(chunkSource, "chunkSource");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(allocator, "allocator");
        Intrinsics.checkNotNullParameter(drmSessionManager, "drmSessionManager");
        Intrinsics.checkNotNullParameter(drmEventDispatcher, "drmEventDispatcher");
        Intrinsics.checkNotNullParameter(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
        Intrinsics.checkNotNullParameter(mediaSourceEventDispatcher, "mediaSourceEventDispatcher");
    }

    /**
     * Receives each failed chunk load from the Loader; the returned action decides whether it
     * retries or stops.
     */
    @Override
    public Loader.LoadErrorAction onLoadError(Chunk loadable, long j, long j2, IOException error, int errorCount) {
        Loader.LoadErrorAction onLoadError;
        Intrinsics.checkNotNullParameter(loadable, "loadable");
        Intrinsics.checkNotNullParameter(error, "error");
        // Errors that ThrowableUtils recognises skip the superclass handling and errorCount, and
        // always yield Loader.DONT_RETRY_FATAL.
        if (ThrowableUtils.isCausedByKnownError(error)) {
            onLoadError = Loader.DONT_RETRY_FATAL;
        } else {
            onLoadError = super.onLoadError(loadable, j, j2, error, errorCount);
        }
        // Guards the Kotlin non-null return contract; both branches normally produce a value, so
        // this only fails if the superclass returns null.
        Intrinsics.checkNotNullExpressionValue(onLoadError, "if (ExceptionUtil.isCaus\u2026 error, errorCount)\n    }");
        return onLoadError;
    }
}
