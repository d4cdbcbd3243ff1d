/*
 * Decorates a metadata decoder factory so that every decoder it creates is wrapped in a
 * MetadataCallbackDecoder, and all of those decoders share one callback. supportsFormat is
 * answered by the inner factory. createDecoder lets the inner factory build the decoder and then
 * wraps it. Supported formats and decoding behaviour therefore stay those of the inner factory.
 */
package com.bitmovin.player.metadata2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;



public final class MetadataCallbackDecoderFactory implements com.google.android.exoplayer2.metadata.MetadataDecoderFactory {
    /**
     * Shared by all decoders created here; may be null, in which case those decoders notify
     * nobody.
     */
    private final Function2<Metadata, Double, Unit> callback;
    private final com.google.android.exoplayer2.metadata.MetadataDecoderFactory metadataDecoderFactory;

    public MetadataCallbackDecoderFactory(com.google.android.exoplayer2.metadata.MetadataDecoderFactory metadataDecoderFactory, Function2<? super Metadata, ? super Double, Unit> callback) {
        Intrinsics.checkNotNullParameter(metadataDecoderFactory, "metadataDecoderFactory");
        this.metadataDecoderFactory = metadataDecoderFactory;
        this.callback = (Function2<Metadata, Double, Unit>) callback;
    }

    @Override
    public com.google.android.exoplayer2.metadata.MetadataDecoder createDecoder(Format format) {
        Intrinsics.checkNotNullParameter(format, "format");
        com.google.android.exoplayer2.metadata.MetadataDecoder createDecoder = this.metadataDecoderFactory.createDecoder(format);
        // Fails at once if the inner factory returns null, because the wrapper requires a non-null
        // decoder to delegate to.
        Intrinsics.checkNotNullExpressionValue(createDecoder, "metadataDecoderFactory.createDecoder(format)");
        return new MetadataCallbackDecoder(createDecoder, this.callback);
    }

    @Override
    public boolean supportsFormat(Format format) {
        Intrinsics.checkNotNullParameter(format, "p0");
        return this.metadataDecoderFactory.supportsFormat(format);
    }
}
