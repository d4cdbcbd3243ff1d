/*
 * Defines the closed set of commands that PlayerStore.dispatch turns into state writes, one
 * when-branch per subtype. Each carries the new value for one store field; EnablePreloading is a
 * bare object because dispatch only ever sets preloading to true.
 */
package com.bitmovin.player.source3

import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.playback.PlaybackState2
import com.bitmovin.player.playback.SeekEvent

internal sealed class PlayerAction : Node() {
    /**
     * A null index appends the ID; otherwise it is inserted at that position.
     */
    data class AddSourceId(
        val sourceId: String,
        val index: Int?,
    ) : PlayerAction()

    data class RemoveSourceId(
        val sourceId: String,
    ) : PlayerAction()

    data class SetActiveSourceId(
        val sourceId: String,
    ) : PlayerAction()

    data class UpdatePlayback(
        val playback: PlaybackState2,
    ) : PlayerAction()

    data class SetPlayheadMode(
        val playheadMode: SeekEvent,
    ) : PlayerAction()

    object EnablePreloading : PlayerAction()

    data class SetPlaybackVideoQuality(
        val quality: VideoQuality,
    ) : PlayerAction()

    data class SetPlaybackTime(
        val playbackTime: Double,
    ) : PlayerAction()
}
