/*
 * Creates an ExoPlayer subtitle view and attaches it inside the player's own SubtitleView
 * container. createSubtitleView has to run first, because it produces the child that
 * addSubtitleView adds.
 */
package com.bitmovin.player.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.SubtitleView;

import kotlin.jvm.internal.Intrinsics;

public final class SubtitleViewKt {
    public static SubtitleView createSubtitleView(Context context, AttributeSet attributeSet) {
        Intrinsics.checkNotNullParameter(context, "context");
        SubtitleView subtitleView = new SubtitleView(context, attributeSet);
        // Both -1 values are MATCH_PARENT, so the view fills the width and height of the container
        // it is added to.
        subtitleView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        return subtitleView;
    }

    public static void addSubtitleView(com.bitmovin.player.SubtitleView subtitleView, SubtitleView subtitleView2) {
        Intrinsics.checkNotNullParameter(subtitleView, "<this>");
        Intrinsics.checkNotNullParameter(subtitleView2, "subtitleView");
        subtitleView.addView(subtitleView2);
    }
}
