package com.bitmovin.player.events

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack

/** What the cast receiver reports about the source it plays: tracks added or removed, a new manifest. */
sealed class PlaybackEvent : TimestampedEvent() {
    class AudioAdded(val audioTrack: AudioTrack?) : PlaybackEvent()

    class AudioRemoved(val audioTrack: AudioTrack?) : PlaybackEvent()

    class SubtitleAdded(val subtitleTrack: SubtitleTrack?) : PlaybackEvent()

    class SubtitleRemoved(val subtitleTrack: SubtitleTrack?) : PlaybackEvent()

    /** The receiver loaded the manifest at [newManifest]. */
    class SourceLoaded(val newManifest: String?) : PlaybackEvent()
}
