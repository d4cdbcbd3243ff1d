package com.bitmovin.player.core2;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provides the display size as a Resolution through getSource. The Context is held for as long as
 * this provider lives.
 */
public final class DisplayResolutionProvider implements VideoSourceHolder {
    private final Context context;
    private final ke.d_2 resolution$delegate = fc.e0_2.f(new ResolutionLoader());

    public DisplayResolutionProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override // com.bitmovin.player.core2.VideoSourceHolder
    public Resolution getSource() {
        return (Resolution) this.resolution$delegate.getValue();
    }

    // Reads the display size on first access.
    private final class ResolutionLoader extends we.k_2<Resolution> implements ve.a_2<Resolution> {
        ResolutionLoader() {
            super(0);
        }

        @Override
        public final Resolution invoke() {
            // The point's x becomes the width and its y becomes the height.
            return ResolutionMapper.toResolution(fc.h0_2.x(DisplayResolutionProvider.this.context));
        }
    }
}
