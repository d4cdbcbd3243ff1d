/*
 * Chooses a subtitle decoder from the format's sample MIME type, with TTML handling switched on or
 * off at call time by a supplied boolean function.
 */
package com.bitmovin.player.subtitle3;

import java.util.Objects;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.subrip.SubripDecoder;
import kotlin.jvm.functions.Function0;
import com.google.android.exoplayer2.Format;

/**
 * Special-cases SubRip and TTML and hands every other MIME type to com.google.android.exoplayer2.text.SubtitleDecoderFactory.DEFAULT.
 */
public class SubtitleDecoderFactory implements com.google.android.exoplayer2.text.SubtitleDecoderFactory {
    private final Function0<Boolean> ttmlEnabled;

    public SubtitleDecoderFactory(Function0<Boolean> ttmlEnabled) {
        this.ttmlEnabled = ttmlEnabled;
    }

    @Override
    public SubtitleDecoder createDecoder(Format format) {
        String mimeType = format.sampleMimeType;
        // A format without a sampleMimeType fails here with NullPointerException instead of
        // reaching the default factory.
        Objects.requireNonNull(mimeType);
        if (!mimeType.equals("application/x-subrip")) {
            // Because of short-circuiting, ttmlEnabled is invoked only for TTML, and it is
            // evaluated afresh on every call; when it returns false, TTML falls through to the
            // default factory.
            if (!mimeType.equals("application/ttml+xml") || !ttmlEnabled.invoke()) {
                return com.google.android.exoplayer2.text.SubtitleDecoderFactory.DEFAULT.createDecoder(format);
            }
            return new com.google.android.exoplayer2.text.ttml.TtmlDecoder();
        }
        return new SubripDecoder();
    }

    @Override
    public boolean supportsFormat(Format format) {
        String mimeType = format.sampleMimeType;
        // TTML counts as supported even when ttmlEnabled is false, since the switch only affects
        // which decoder createDecoder returns; a null MIME type does not throw here.
        return "application/ttml+xml".equals(mimeType) || "application/x-subrip".equals(mimeType) || com.google.android.exoplayer2.text.SubtitleDecoderFactory.DEFAULT.supportsFormat(format);
    }
}
