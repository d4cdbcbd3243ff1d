/*
 * Defines the player that PlayerView and SubtitleView drive: state to read, such as time, tracks
 * and qualities; volume and speed to set; loading from a source config, a source or a playlist;
 * transport and track selection; the output surface and ad view group; and lifecycle hooks. create
 * builds an instance through the core with the given config, or with a default PlayerConfig.
 */
package com.bitmovin.player.api

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import android.view.ViewGroup
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.buffer.BufferApi
import com.bitmovin.player.api.casting.RemoteControlApi
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.playlist.PlaylistApi
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.core.PlayerCreationKt

/** A player: loads sources or a playlist, plays them and reports what happens through events. */
interface Player : EventEmitter<Event>, RemoteControlApi {
    /**
     * PlayerView reads its style config here to pick the starting scaling mode and to decide
     * whether to build the web UI.
     */
    val config: PlayerConfig
    val source: Source?
    val playlist: PlaylistApi
    val buffer: BufferApi
    val lowLatency: LowLatencyApi
    val vr: VrApi
    val isPlaying: Boolean
    val isPaused: Boolean
    val isStalled: Boolean
    val isLive: Boolean
    val isMuted: Boolean
    val isAd: Boolean
    val currentTime: Double
    val duration: Double
    val timeShift: Double
    val maxTimeShift: Double
    val playbackTimeOffsetToRelativeTime: Double
    val playbackTimeOffsetToAbsoluteTime: Double
    var playbackSpeed: Float
    var volume: Int
    val droppedVideoFrames: Int
    val currentVideoFrameRate: Float
    val audio: AudioTrack?
    val availableAudio: List<AudioTrack>
    val audioQuality: AudioQuality?
    val availableAudioQualities: List<AudioQuality>
    val playbackAudioData: AudioQuality?
    val subtitle: SubtitleTrack?
    val availableSubtitles: List<SubtitleTrack>
    val videoQuality: VideoQuality?
    val availableVideoQualities: List<VideoQuality>
    val playbackVideoData: VideoQuality?

    fun load(sourceConfig: SourceConfig)

    fun load(source: Source)

    fun load(playlistConfig: PlaylistConfig)

    fun unload()

    fun preload()

    fun play()

    fun pause()

    fun seek(time: Double)

    fun timeShift(offset: Double)

    fun mute()

    fun unmute()

    fun setAudio(trackId: String)

    fun setAudioQuality(qualityId: String)

    fun setSubtitle(trackId: String?)

    fun removeSubtitle(trackId: String)

    fun setVideoQuality(qualityId: String)

    fun setMaxSelectableVideoBitrate(bitrate: Int)

    fun getThumbnail(time: Double): Thumbnail?

    fun scheduleAd(adItem: AdItem)

    fun skipAd()

    /**
     * PlayerView passes its ad FrameLayout on attach and null before it switches players, so ads
     * stop drawing into the view of the player it lets go.
     */
    fun setAdViewGroup(adViewGroup: ViewGroup?)

    fun setSurface(surface: Surface?)

    /**
     * PlayerView hands in its SurfaceView holder here; its player setter clears the surface with a
     * cast null so this overload is chosen over the Surface one.
     */
    fun setSurface(surfaceHolder: SurfaceHolder?)

    /**
     * PlayerView forwards onStart through onStop one to one, and calls destroy from its onDestroy
     * after it releases the web UI.
     */
    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun destroy()

    companion object {
        // JvmStatic and JvmOverloads give Java callers a static create both with and without the
        // config argument.
        @JvmStatic
        @JvmOverloads
        fun create(context: Context, playerConfig: PlayerConfig = PlayerConfig()): Player =
            PlayerCreationKt.createPlayer(context, playerConfig, false)
    }
}
