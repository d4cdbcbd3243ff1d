/*
 * Holds the player's observable state and changes it in response to PlayerAction values through
 * dispatch, the single entry point. Every StateValue field is converted with asMutable before
 * update, so passed-in values must support that conversion; defaults start playback, playhead
 * mode, preloading, quality and time at fixed initial values. Each branch writes at most one
 * field. SetActiveSourceId depends on an earlier AddSourceId, since it rejects any ID not already
 * in sourceIds.
 */
package com.bitmovin.player.source3

import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.playback.PlaybackState2
import com.bitmovin.player.playback.SeekEvent

internal class PlayerStore(
    val sourceIds: StateValue<List<String>>,
    val activeSourceId: StateValue<String>,
    val playback: StateValue<PlaybackState2> = MutableStateValue(PlaybackState2.Initial),
    val playheadMode: StateValue<SeekEvent> = MutableStateValue(SeekEvent.Initial),
    val isPreloadingEnabled: StateValue<Boolean> = MutableStateValue(true),
    val playbackVideoQuality: StateValue<VideoQuality?> = MutableStateValue(null),
    val playbackTime: StateValue<Double> = MutableStateValue(0.0),
) : NamedKey<PlayerAction>() {
    override fun dispatch(action: PlayerAction) {
        when (action) {
            is PlayerAction.AddSourceId -> {
                sourceIds.asMutable().update { sourceIds ->
                    // Without an explicit index the source ID is appended at the end
                    (action.index ?: sourceIds.size).let { index ->
                        sourceIds.toMutableList().apply {
                            // add throws IndexOutOfBoundsException for an index below zero or
                            // above the size, so index 3 on a two-element list fails.
                            add(index, action.sourceId)
                        }.toList()
                    }
                }
            }

            is PlayerAction.RemoveSourceId -> {
                sourceIds.asMutable().update {
                    // Minus removes only the first matching ID; an absent ID leaves the list
                    // unchanged.
                    it - action.sourceId
                }
            }

            is PlayerAction.SetActiveSourceId -> {
                // require throws IllegalArgumentException here, before activeSourceId is touched.
                require(sourceIds.value.contains(action.sourceId)) { "Active source ID is not part of registered sources" }
                activeSourceId.asMutable().update { action.sourceId }
            }

            is PlayerAction.UpdatePlayback -> {
                if (playback.value.isDifferent(action.playback)) {
                    playback.asMutable().update { action.playback }
                }
            }

            is PlayerAction.SetPlayheadMode -> {
                playheadMode.asMutable().update { action.playheadMode }
            }

            is PlayerAction.EnablePreloading -> {
                isPreloadingEnabled.asMutable().update { true }
            }

            is PlayerAction.SetPlaybackVideoQuality -> {
                playbackVideoQuality.asMutable().update {
                    action.quality
                }
            }

            is PlayerAction.SetPlaybackTime -> {
                playbackTime.asMutable().update {
                    action.playbackTime
                }
            }
        }
    }
}
