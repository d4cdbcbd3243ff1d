package com.bitmovin.player.metadata2;

import da.d0_2;

import ke.m_2;

import ve.p_2;

/**
 * Wraps every decoder the inner factory creates, so all of them report to the same callback.
 */
public final class MetadataCallbackDecoderFactory implements wa.d_2 {
    private final p_2<wa.a_2, Double, m_2> callback;
    private final wa.d_2 metadataDecoderFactory;

    public MetadataCallbackDecoderFactory(wa.d_2 metadataDecoderFactory, p_2<? super wa.a_2, ? super Double, m_2> callback) {
        o6.a_2.e(metadataDecoderFactory, "metadataDecoderFactory");
        this.metadataDecoderFactory = metadataDecoderFactory;
        this.callback = (p_2<wa.a_2, Double, m_2>) callback;
    }

    @Override
    public wa.c_2 createDecoder(d0_2 format) {
        o6.a_2.e(format, "format");
        wa.c_2 createDecoder = this.metadataDecoderFactory.createDecoder(format);
        o6.a_2.d(createDecoder, "metadataDecoderFactory.createDecoder(format)");
        return new MetadataCallbackDecoder(createDecoder, this.callback);
    }

    @Override
    public boolean supportsFormat(d0_2 format) {
        o6.a_2.e(format, "p0");
        // Delegates unchanged, so wrapping never widens or narrows the accepted formats.
        return this.metadataDecoderFactory.supportsFormat(format);
    }
}
