package com.bitmovin.player.metadata2;

import com.bitmovin.player.runtime.PlayerUtils;

import ke.m_2;

import ve.p_2;

import wa.e_2;

/**
 * Wraps another decoder and reports each decoded result, with a time in milliseconds, to an
 * optional callback.
 */
public final class MetadataCallbackDecoder implements wa.c_2 {
    private p_2<? super wa.a_2, ? super Double, m_2> callback;
    private final wa.c_2 metadataDecoder;

    public MetadataCallbackDecoder(wa.c_2 metadataDecoder, p_2<? super wa.a_2, ? super Double, m_2> callback) {
        o6.a_2.e(metadataDecoder, "metadataDecoder");
        this.metadataDecoder = metadataDecoder;
        this.callback = callback;
    }

    public final p_2<wa.a_2, Double, m_2> getCallback() {
        return (p_2<wa.a_2, Double, m_2>) this.callback;
    }

    @Override
    public wa.a_2 decode(e_2 inputBuffer) {
        o6.a_2.e(inputBuffer, "inputBuffer");
        wa.a_2 metadata = this.metadataDecoder.decode(inputBuffer);
        // When nothing was decoded there is no callback, and null is passed straight back.
        if (metadata == null) {
            return null;
        }
        p_2<wa.a_2, Double, m_2> callback = getCallback();
        // The callback may be null, in which case decoding passes through untouched.
        if (callback != null) {
            callback.invoke(metadata, Double.valueOf(PlayerUtils.nanosToMillis(inputBuffer.j - 1000000000000L)));
        }
        return metadata;
    }
}
