/*
 * Provides the current display size as a Resolution, computed at most once. getSource reads a lazy
 * value whose loader asks ExoPlayer's Util for the display mode size of the stored context and
 * converts the Point with ResolutionMapper. Later calls return that first result even if the
 * display changes.
 */
package com.bitmovin.player.core2;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.google.android.exoplayer2.util.Util;

public final class DisplayResolutionProvider implements VideoSourceHolder {
    private final Context context;
    /**
     * Kotlin's default lazy is synchronized, so the loader runs at most once per provider, even
     * with concurrent callers.
     */
    private final Lazy resolution$delegate = kotlin.LazyKt.lazy(new ResolutionLoader());

    public DisplayResolutionProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override // com.bitmovin.player.core2.VideoSourceHolder
    public Resolution getSource() {
        return (Resolution) this.resolution$delegate.getValue();
    }

    // Reads the display size on first access.
    private final class ResolutionLoader extends Lambda<Resolution> implements Function0<Resolution> {
        ResolutionLoader() {
            super(0);
        }

        @Override
        public final Resolution invoke() {
            return ResolutionMapper.toResolution(Util.getCurrentDisplayModeSize(DisplayResolutionProvider.this.context));
        }
    }
}
