package com.bitmovin.player.streaming;

import com.bitmovin.player.errors.ThrowableUtils;

import da.d0_2;

import dc.b0_2;
import dc.c0_2;

import gb.l0_2;
import gb.x_2;

import ia.k_2;

import ib.e_2;
import ib.h_2;
import ib.i_2;

import java.io.IOException;

import o6.Intrinsics;

/**
 * Differs from the superclass only in load-error handling.
 */
public final class DrmChunkSampleStream<T extends i_2> extends h_2<T> {
    public DrmChunkSampleStream(int i, int[] trackGroupIndices, d0_2[] embeddedTracks, T chunkSource, l0_2.a_2<h_2<T>> callback, dc.b_2 allocator, long j, k_2 drmSessionManager, ia.i_2.a_2 drmEventDispatcher, b0_2 loadErrorHandlingPolicy, x_2.a_2 mediaSourceEventDispatcher) {
        super(i, trackGroupIndices, embeddedTracks, chunkSource, callback, allocator, j, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher);
        // These null checks run after super(), so a null argument reaches the superclass
        // constructor before it is rejected here.
        Intrinsics.checkNotNullParameter(chunkSource, "chunkSource");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(allocator, "allocator");
        Intrinsics.checkNotNullParameter(drmSessionManager, "drmSessionManager");
        Intrinsics.checkNotNullParameter(drmEventDispatcher, "drmEventDispatcher");
        Intrinsics.checkNotNullParameter(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
        Intrinsics.checkNotNullParameter(mediaSourceEventDispatcher, "mediaSourceEventDispatcher");
    }

    @Override
    public c0_2.c_2 onLoadError(e_2 loadable, long j, long j2, IOException error, int errorCount) {
        c0_2.c_2 onLoadError;
        Intrinsics.checkNotNullParameter(loadable, "loadable");
        Intrinsics.checkNotNullParameter(error, "error");
        // Errors that ThrowableUtils recognises skip the superclass handling and errorCount, and
        // always yield c0_2.e.
        if (ThrowableUtils.isCausedByKnownError(error)) {
            onLoadError = c0_2.e;
        } else {
            onLoadError = super.onLoadError(loadable, j, j2, error, errorCount);
        }
        Intrinsics.checkNotNullExpressionValue(onLoadError, "if (ExceptionUtil.isCaus\u2026 error, errorCount)\n    }");
        return onLoadError;
    }
}
