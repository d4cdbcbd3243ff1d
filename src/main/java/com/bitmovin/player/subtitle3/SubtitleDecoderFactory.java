package com.bitmovin.player.subtitle3;

import com.bitmovin.player.extractor.PositioningWorkaroundExtractor;
import com.bitmovin.player.subrip.SubripDecoder;
import java.util.Objects;
import rb.f_2;
import rb.h_2;
import kotlin.jvm.functions.Function0;
import com.google.android.exoplayer2.Format;

/**
 * Special-cases SubRip and TTML and hands every other MIME type to h_2.b.
 */
public class SubtitleDecoderFactory implements h_2 {
    private final Function0<Boolean> ttmlEnabled;

    public SubtitleDecoderFactory(Function0<Boolean> ttmlEnabled) {
        this.ttmlEnabled = ttmlEnabled;
    }

    @Override
    public f_2 createDecoder(Format format) {
        String mimeType = format.sampleMimeType;
        // A format without a MIME type throws here instead of reaching the delegate.
        Objects.requireNonNull(mimeType);
        if (!mimeType.equals("application/x-subrip")) {
            if (!mimeType.equals("application/ttml+xml")) {
                return h_2.b.createDecoder(format);
            }
            return new PositioningWorkaroundExtractor(this.ttmlEnabled);
        }
        return new SubripDecoder();
    }

    @Override
    public boolean supportsFormat(Format format) {
        String mimeType = format.sampleMimeType;
        // Must accept the two MIME types that createDecoder special-cases. A null MIME type falls
        // to the delegate here instead of throwing.
        return "application/ttml+xml".equals(mimeType) || "application/x-subrip".equals(mimeType) || h_2.b.supportsFormat(format);
    }
}
