/*
 * Declares the Source interface that a player loads. It exposes read-only state (config, loading
 * state, duration), the available audio, subtitle and video choices each paired with the current
 * selection, and setters that pick a choice by id. Source.create hands the config to
 * SourceFactoryKt.createSource, and events arrive through the EventEmitter it extends.
 */
package com.bitmovin.player.api.source

import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.source.SourceFactoryKt

/** A media source that a player loads, alone or in a playlist. */
interface Source : EventEmitter<SourceEvent> {
    val config: SourceConfig
    val isActive: Boolean
    val isAttachedToPlayer: Boolean
    val duration: Double
    val loadingState: LoadingState
    val availableAudioTracks: List<AudioTrack>
    val selectedAudioTrack: AudioTrack?
    val availableAudioQualities: List<AudioQuality>
    val selectedAudioQuality: AudioQuality?
    val availableSubtitleTracks: List<SubtitleTrack>
    val selectedSubtitleTrack: SubtitleTrack?
    val availableVideoQualities: List<VideoQuality>
    val selectedVideoQuality: VideoQuality?

    fun setAudioTrack(trackId: String)
    fun setAudioQuality(qualityId: String)
    /**
     * This is the only setter whose id may be null.
     */
    fun setSubtitleTrack(trackId: String?)
    fun removeSubtitleTrack(trackId: String)
    fun setVideoQuality(qualityId: String)
    fun getThumbnail(time: Double): Thumbnail?

    companion object {
        // @JvmStatic lets Java call Source.create without going through Companion.
        @JvmStatic
        fun create(sourceConfig: SourceConfig): Source = SourceFactoryKt.createSource(sourceConfig)
    }
}
