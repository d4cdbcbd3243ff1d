package com.bitmovin.player.playback;

import cc.c_2;

import o6.Intrinsics;

public final class PlaybackStateKt {
    /**
     * Play, Playing and Stalled count as active; every other state is inactive.
     */
    public static final boolean isActive(PlaybackState2 $this$isActive) {
        Intrinsics.e($this$isActive, "<this>");
        return c_2.e(new PlaybackState2[]{PlaybackState2.Play, PlaybackState2.Playing, PlaybackState2.Stalled}).contains($this$isActive);
    }
}
