/*
 * Reads a view's PlayerView XML attributes into a PlayerConfig. applyAttributes resolves the
 * styled attributes, copies three playback flags into the PlaybackConfig and three UI stylesheet
 * and script strings into the StyleConfig, then recycles the TypedArray in a finally block.
 * shouldInitializePlayer reads only the initialize_player flag the same way. Each method obtains
 * and recycles its own TypedArray, so neither depends on the other having been called.
 */
package com.bitmovin.player.core2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.bitmovin.player.R;
import com.bitmovin.player.api.PlaybackConfig;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.ui.StyleConfig;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerViewAttributes {
    private static final void applyPlaybackAttributes(TypedArray typedArray, PlaybackConfig playbackConfig) {
        // Each flag falls back to the config's current value when the attribute is absent, so
        // unset XML attributes leave earlier settings unchanged.
        playbackConfig.setAutoplayEnabled(typedArray.getBoolean(R.styleable.PlayerView_playback_isAutoPlay, playbackConfig.isAutoplayEnabled()));
        playbackConfig.setTimeShiftEnabled(typedArray.getBoolean(R.styleable.PlayerView_playback_isTimeShiftEnabled, playbackConfig.isTimeShiftEnabled()));
        playbackConfig.setMuted(typedArray.getBoolean(R.styleable.PlayerView_playback_isMuted, playbackConfig.isMuted()));
    }

    private static final void applyStyleAttributes(TypedArray typedArray, StyleConfig styleConfig) {
        String string = typedArray.getString(R.styleable.PlayerView_style_playerUiCss);
        String string2 = typedArray.getString(R.styleable.PlayerView_style_playerUiJs);
        String string3 = typedArray.getString(R.styleable.PlayerView_style_supplementalPlayerUiCss);
        // Absent strings are skipped rather than written as null, which keeps any style value
        // already set.
        if (string != null) {
            styleConfig.setPlayerUiCss(string);
        }
        if (string2 != null) {
            styleConfig.setPlayerUiJs(string2);
        }
        if (string3 != null) {
            styleConfig.setSupplementalPlayerUiCss(string3);
        }
    }

    public static final void applyAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, PlayerConfig playerConfig) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(playerConfig, "playerConfig");
        // Values come from the attribute set and from the theme style named by defStyleAttr. The 0
        // passed last selects no default style resource.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.PlayerView, defStyleAttr, 0);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr\u2026 PlayerView, defStyle, 0)");
        try {
            applyPlaybackAttributes(obtainStyledAttributes, playerConfig.getPlaybackConfig());
            applyStyleAttributes(obtainStyledAttributes, playerConfig.getStyleConfig());
        } finally {
            // Recycling returns the array to the system. It runs even when a setter throws, and
            // the array must not be read afterwards.
            obtainStyledAttributes.recycle();
        }
    }

    public static final boolean shouldInitializePlayer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.PlayerView, defStyleAttr, 0);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr\u2026 PlayerView, defStyle, 0)");
        try {
            // Defaults to true, so a view without this attribute initializes the player.
            return obtainStyledAttributes.getBoolean(R.styleable.PlayerView_initialize_player, true);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }
}
