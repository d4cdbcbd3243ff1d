/*
 * Subclass of the HLS sample stream wrapper that changes only how chunk load errors are answered.
 * BitmovinHlsMediaPeriod creates it with a chunk source built on a data-type-overriding factory
 * and with the period itself as callback.
 */
package com.bitmovin.player.hls;

import com.bitmovin.player.errors.ThrowableUtils;
import com.google.android.exoplayer2.source.hls.HlsChunkSource;
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper;





import java.io.IOException;
import java.util.Map;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;

public class BitmovinHlsSampleStreamWrapper extends HlsSampleStreamWrapper {
    /**
     * Forwards every argument to HlsSampleStreamWrapper and keeps no state of its own.
     */
    public BitmovinHlsSampleStreamWrapper(int uid, HlsSampleStreamWrapper.Callback callback, HlsChunkSource chunkSource, Map<String, DrmInitData> overridingDrmInitData, Allocator allocator, long positionUs, Format overrideFormat, DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher drmEventDispatcher, LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher, int metadataType) {
        super(uid, callback, chunkSource, overridingDrmInitData, allocator, positionUs, overrideFormat, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher, metadataType);
    }

    /**
     * Any error for which isCausedByKnownError returns false is passed, with all its arguments, to
     * the inherited onLoadError, and that result is returned unchanged.
     */
    @Override
    public Loader.LoadErrorAction onLoadError(com.google.android.exoplayer2.source.chunk.Chunk loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        // Errors that ThrowableUtils recognises as known get the fixed result Loader.e, and
        // errorCount is not consulted for them.
        if (ThrowableUtils.isCausedByKnownError(error)) {
            return Loader.e;
        }
        return super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
    }
}
