package com.bitmovin.player.hls;

import com.bitmovin.player.errors.ThrowableUtils;
import com.google.android.exoplayer2.source.hls.HlsChunkSource;
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper;

import da.d0_2;

import dc.b0_2;
import dc.c0_2;

import gb.x_2;

import ia.DrmInitData;
import ia.i_2;
import ia.k_2;

import java.io.IOException;
import java.util.Map;

/**
 * Sample stream wrapper that handles load errors caused by known errors differently from all other
 * failures.
 */
public class BitmovinHlsSampleStreamWrapper extends HlsSampleStreamWrapper {
    public BitmovinHlsSampleStreamWrapper(int uid, HlsSampleStreamWrapper.Callback callback, HlsChunkSource chunkSource, Map<String, DrmInitData> overridingDrmInitData, dc.b_2 allocator, long positionUs, d0_2 overrideFormat, k_2 drmSessionManager, i_2.a_2 drmEventDispatcher, b0_2 loadErrorHandlingPolicy, x_2.a_2 mediaSourceEventDispatcher, int metadataType) {
        super(uid, callback, chunkSource, overridingDrmInitData, allocator, positionUs, overrideFormat, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher, metadataType);
    }

    @Override
    public c0_2.c_2 onLoadError(ib.e_2 loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        // Errors that ThrowableUtils recognises as known get the fixed result c0_2.e, and
        // errorCount is not consulted for them.
        if (ThrowableUtils.isCausedByKnownError(error)) {
            return c0_2.e;
        }
        // All other errors keep the superclass handling.
        return super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
    }
}
