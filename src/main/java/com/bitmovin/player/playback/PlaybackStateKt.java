/*
 * isActive is true only for the Play, Playing and Stalled values of PlaybackState2, and false for
 * every other value; it builds a new three-element list on each call.
 */
package com.bitmovin.player.playback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;


public final class PlaybackStateKt {
    public static final boolean isActive(PlaybackState2 $this$isActive) {
        Intrinsics.checkNotNullParameter($this$isActive, "<this>");
        return CollectionsKt.listOf(new PlaybackState2[]{PlaybackState2.Play, PlaybackState2.Playing, PlaybackState2.Stalled}).contains($this$isActive);
    }
}
