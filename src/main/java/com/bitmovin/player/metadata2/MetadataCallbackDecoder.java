/*
 * Wraps another metadata decoder so that each decoded Metadata is also handed to an optional
 * callback, together with a time taken from the input buffer. Decoding is left to the wrapped
 * decoder, and its result is returned unchanged, so callers see the same output with or without
 * the wrapper.
 */
package com.bitmovin.player.metadata2;

import com.bitmovin.player.runtime.PlayerUtils;



import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.metadata.Metadata;

public final class MetadataCallbackDecoder implements com.google.android.exoplayer2.metadata.MetadataDecoder {
    /**
     * Optional listener; when null, decoding still happens but nobody is notified.
     */
    private Function2<? super Metadata, ? super Double, Unit> callback;
    private final com.google.android.exoplayer2.metadata.MetadataDecoder metadataDecoder;

    public MetadataCallbackDecoder(com.google.android.exoplayer2.metadata.MetadataDecoder metadataDecoder, Function2<? super Metadata, ? super Double, Unit> callback) {
        Intrinsics.checkNotNullParameter(metadataDecoder, "metadataDecoder");
        this.metadataDecoder = metadataDecoder;
        this.callback = callback;
    }

    public final Function2<Metadata, Double, Unit> getCallback() {
        return (Function2<Metadata, Double, Unit>) this.callback;
    }

    @Override
    public Metadata decode(MetadataInputBuffer inputBuffer) {
        Intrinsics.checkNotNullParameter(inputBuffer, "inputBuffer");
        Metadata metadata = this.metadataDecoder.decode(inputBuffer);
        // A null result from the wrapped decoder is passed through as is and the callback is
        // skipped.
        if (metadata == null) {
            return null;
        }
        Function2<Metadata, Double, Unit> callback = getCallback();
        if (callback != null) {
            // The time handed over is the buffer's timeUs minus a fixed offset, converted through
            // PlayerUtils.nanosToMillis and boxed as a Double.
            callback.invoke(metadata, Double.valueOf(PlayerUtils.nanosToMillis(inputBuffer.timeUs - 1000000000000L)));
        }
        return metadata;
    }
}
