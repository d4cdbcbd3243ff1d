/*
 * Connects JavaScript running in a WebView to the player, its user interface and its cast
 * controls. Most getters read the player live and return JSON for objects or plain values for
 * primitives. Current time and the audio and video buffer lengths are instead served from fields
 * that a coroutine loop refreshes every 100 ms while the player is active, and duration and live
 * state are refreshed by event listeners. The three UI callbacks are forwarded to the wrapped
 * listener. Construction registers the listeners, and dispose removes them and cancels the scope.
 */
package com.bitmovin.player.ui

import android.net.Uri
import android.webkit.JavascriptInterface
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.casting.RemoteControlApi
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.api.ui.UserInterfaceApi
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.runtime.PlayerUtils
import com.bitmovin.player.runtime.ThumbnailVttWriter
import com.bitmovin.player.source.Disposable
import com.bitmovin.player.subtitle.SharedSerializer

/**
 * This interface allows web content in a [WebView] to interact with the methods of the [Player].
 *
 * @property player The player instance to interact with.
 * @property userInterface The [UserInterface] of the player.
 * @property playerUiListener The listener for handling player UI events.
 * @property cast The remote control instance for the player.
 * @param scopeProvider A [MainScopeProvider] for managing coroutine scopes.
 */
internal class PlayerUiJavaScriptInterface(
    private val player: Player,
    private val userInterface: UserInterfaceApi,
    private val playerUiListener: UiEventListener,
    private val cast: RemoteControlApi,
    scopeProvider: MainScopeProvider,
) : UiEventListener, Disposable {

    /**
     * Main scope that runs the caching loop and the play, pause, seek and timeShift calls; dispose
     * cancels it, so nothing launched here runs after that.
     */
    private val scope = scopeProvider.createMainScope()
    /**
     * Holds the running caching loop, or null when none is running; startCaching cancels any
     * previous job first, so at most one loop exists.
     */
    private var cachingJob: Job? = null

    /**
     * Caches the current time of the [player] to serve it to the JS UI.
     */
    private var currentTime = 0.0

    /**
     * Caches the buffer length of the audio track.
     */
    private var audioBufferLength = 0.0

    /**
     * Caches the buffer length of the video track.
     */
    private var videoBufferLength = 0.0

    /**
     * Caches the duration of the source of [player].
     */
    private var duration = player.duration

    /**
     * Caches whether the content loaded in [player] is live.
     */
    private var live = player.isLive

    /**
     * Each Active event restarts the caching loop.
     */
    private val activeListener: (Event) -> Unit = {
        startCaching()
    }

    /**
     * Stops the loop and zeroes the timing fields, but still refreshes duration and live so the UI
     * sees the player's state after it goes inactive.
     */
    private val inactiveListener: (Event) -> Unit = {
        stopCaching()
        duration = player.duration
        live = player.isLive
    }

    /**
     * The same lambda instance is registered for six event types, so a single off call in dispose
     * is given that one reference.
     */
    private val stateListener: (Event) -> Unit = {
        duration = player.duration
        live = player.isLive
    }

    /**
     * Copies the time straight from the player on each cast time update, then refreshes duration
     * and live by calling stateListener.
     */
    private val castTimeListener: (Event) -> Unit = {
        currentTime = player.currentTime
        stateListener(it)
    }

    /**
     * Refreshes the cached timing values at once after a seek or time shift.
     */
    private val timingListener: (Event) -> Unit = {
        cacheTimingInformation()
    }

    /**
     * A player that already has a source may have become active before construction, so its Active
     * event would be missed; caching is started directly in that case.
     */
    init {
        // Player might be already active when we start listening
        if (player.source != null) {
            startCaching()
        }

        player.on(PlayerEvent.Active::class, activeListener)
        player.on(PlayerEvent.Inactive::class, inactiveListener)
        player.on(SourceEvent.Loaded::class, stateListener)
        player.on(PlayerEvent.Ready::class, stateListener)
        player.on(PlayerEvent.PlaylistTransition::class, stateListener)
        player.on(SourceEvent.DurationChanged::class, stateListener)
        player.on(PlayerEvent.CastStopped::class, stateListener)
        player.on(PlayerEvent.AdBreakFinished::class, stateListener)
        // Seeks and time shifts refresh the cache at once, so getCurrentTime does not return the
        // old position for up to 100 ms until the next loop pass.
        player.on(PlayerEvent.Seeked::class, timingListener)
        player.on(PlayerEvent.TimeShifted::class, timingListener)
        player.on(PlayerEvent.CastTimeUpdated::class, castTimeListener)
    }

    /**
     * Start caching timing information in the loop. The job this references has to be canceled manually
     * when player is no longer in use, to prevent memory leaks.
     */
    private fun startCaching() {
        // Without this cancel, a second Active event would leave two loops writing the same
        // fields.
        cachingJob?.cancel()
        cachingJob = scope.launch {
            // isActive is checked on each pass and delay is also a cancellation point, so
            // cancelling the job ends the loop; with a 100 ms delay the cache is refreshed about
            // ten times per second.
            while (isActive) {
                cacheTimingInformation()
                delay(100)
            }
        }
    }

    /**
     * Stop caching timing information in the loop. This will cancel the corresponding job.
     */
    private fun stopCaching() {
        cachingJob?.cancel()
        cachingJob = null

        // Zeroed so that the JS UI reads 0 for time and buffer while no loop is running.
        currentTime = 0.0
        audioBufferLength = 0.0
        videoBufferLength = 0.0
    }

    /**
     * Cache timing information from the player for later use by the JS UI.
     */
    private fun cacheTimingInformation() {
        currentTime = player.currentTime
        // Reads the forward buffer duration for each media type and keeps only its level.
        player.buffer.getLevel(BufferType.ForwardDuration, MediaType.Audio).let {
            audioBufferLength = it.level
        }
        player.buffer.getLevel(BufferType.ForwardDuration, MediaType.Video).let {
            videoBufferLength = it.level
        }
    }

    @JavascriptInterface
    fun castStop() = cast.castStop()

    @JavascriptInterface
    fun castVideo() = cast.castVideo()

    @JavascriptInterface
    fun disableGyroscope() {
        player.vr.isGyroscopeEnabled = false
    }

    /**
     * Listeners are removed before the scope is cancelled, so a late Active event cannot start a
     * loop on a scope that is being torn down.
     */
    override fun dispose() {
        player.off(activeListener)
        player.off(inactiveListener)
        player.off(stateListener)
        player.off(castTimeListener)
        player.off(timingListener)

        stopCaching()
        scope.cancel()
    }

    @JavascriptInterface
    fun enableGyroscope() {
        player.vr.isGyroscopeEnabled = true
    }

    @JavascriptInterface
    fun enterFullscreen() = userInterface.enterFullscreen()

    @JavascriptInterface
    fun enterPictureInPicture() = userInterface.enterPictureInPicture()

    @JavascriptInterface
    fun exitFullscreen() = userInterface.exitFullscreen()

    @JavascriptInterface
    fun exitPictureInPicture() = userInterface.exitPictureInPicture()

    /**
     * Object values cross the JavaScript bridge as JSON strings made by toJson, while numbers and
     * booleans are returned directly.
     */
    @JavascriptInterface
    fun getAudio(): String = player.audio.toJson()

    /**
     * Served from the cache, so it can be up to one loop interval old, and it is 0 while the
     * player is inactive.
     */
    @JavascriptInterface
    fun getAudioBufferLength(): Double = audioBufferLength

    @JavascriptInterface
    fun getAudioQuality(): String = player.audioQuality.toJson()

    @JavascriptInterface
    fun getAvailableAudio(): String = player.availableAudio.toJson()

    @JavascriptInterface
    fun getAvailableAudioQualities(): String = player.availableAudioQualities.toJson()

    @JavascriptInterface
    fun getAvailableSubtitles(): String = player.availableSubtitles.toJson()

    @JavascriptInterface
    fun getAvailableVideoQualities(): String = player.availableVideoQualities.toJson()

    @JavascriptInterface
    fun getConfig(): String = player.config.toJson()

    @JavascriptInterface
    fun getCurrentTime(): Double = currentTime

    @JavascriptInterface
    fun getDroppedVideoFrames(): Int = player.droppedVideoFrames

    @JavascriptInterface
    fun getDuration(): Double = duration

    @JavascriptInterface
    fun getMaxTimeShift(): Double = player.maxTimeShift

    @JavascriptInterface
    fun getPlaybackAudioData(): String = player.playbackAudioData.toJson()

    @JavascriptInterface
    fun getPlaybackSpeed(): Float = player.playbackSpeed

    @JavascriptInterface
    fun getPlaybackVideoData(): String = player.playbackVideoData.toJson()

    /**
     * Returns null unless a source exists and has finished loading, so the UI never gets the
     * config of a source that is still loading.
     */
    @JavascriptInterface
    fun getSource(): String? = player.source?.takeIf { it.loadingState == LoadingState.Loaded }?.config?.toJson()

    @JavascriptInterface
    fun getStereo(): Boolean = player.vr.isStereo

    @JavascriptInterface
    fun getSubtitle(): String = player.subtitle.toJson()

    /**
     * Returns the thumbnail for the given playback time as JSON.
     */
    @JavascriptInterface
    fun getThumbnail(time: Double): String {
        // The player may have no thumbnail for this time, so the value is nullable.
        var thumbnail: Thumbnail? = player.getThumbnail(time)

        // Newline characters in local file thumbnail URIs are escaped before serialization.
        if (thumbnail != null && PlayerUtils.objectsEqual(thumbnail.uri.scheme, "file")) {
            thumbnail = ThumbnailVttWriter.withImageUri(thumbnail, Uri.parse(thumbnail.uri.toString().replace("\n", "%0A")))
        }

        // A null thumbnail is passed to toJson as well, rather than being handled here.
        return thumbnail.toJson()
    }

    @JavascriptInterface
    fun getTimeShift(): Double = player.timeShift

    @JavascriptInterface
    fun getVideoBufferLength(): Double = videoBufferLength

    @JavascriptInterface
    fun getVideoQuality(): String = player.videoQuality.toJson()

    @JavascriptInterface
    fun getViewingDirection(): String = player.vr.viewingDirection.toJson()

    @JavascriptInterface
    fun getViewingDirectionChangeEventInterval(): Double = player.vr.viewingDirectionChangeEventInterval

    @JavascriptInterface
    fun getViewingDirectionChangeThreshold(): Double = player.vr.viewingDirectionChangeThreshold

    @JavascriptInterface
    fun getVolume(): Int = player.volume

    @JavascriptInterface
    fun isCastAvailable(): Boolean = cast.isCastAvailable()

    @JavascriptInterface
    fun isCasting(): Boolean = cast.isCasting()

    @JavascriptInterface
    fun isFullscreen(): Boolean = userInterface.isFullscreen()

    @JavascriptInterface
    fun isGyroscopeEnabled(): Boolean = player.vr.isGyroscopeEnabled

    /**
     * Cached, refreshed by the state, inactive and cast time listeners.
     */
    @JavascriptInterface
    fun isLive(): Boolean = live

    @JavascriptInterface
    fun isMuted(): Boolean = player.isMuted

    @JavascriptInterface
    fun isPaused(): Boolean = player.isPaused

    @JavascriptInterface
    fun isPictureInPicture(): Boolean = userInterface.isPictureInPicture()

    @JavascriptInterface
    fun isPictureInPictureAvailable(): Boolean = userInterface.isPictureInPictureAvailable()

    @JavascriptInterface
    fun isPlaying(): Boolean = player.isPlaying

    @JavascriptInterface
    fun isStalled(): Boolean = player.isStalled

    @JavascriptInterface
    fun moveViewingDirection(json: String?) {
        // The JSON string is deserialized into a Vector3 with the shared serializer and passed on
        // to the VR API.
        val direction = SharedSerializer.getSerializer().fromJson(json, Vector3::class.java)
        player.vr.moveViewingDirection(direction)
    }

    @JavascriptInterface
    fun mute() = player.mute()

    /**
     * Part of UiEventListener; the call from JavaScript is forwarded unchanged to
     * playerUiListener.
     */
    @JavascriptInterface
    override fun onUnsupportedUiVersionDetected() = playerUiListener.onUnsupportedUiVersionDetected()

    /**
     * The JavaScript call returns before the player pauses, and after dispose the launch does
     * nothing because the scope is cancelled.
     */
    @JavascriptInterface
    fun pause() {
        // Executed in the player scope instead of the calling JavaScript thread
        scope.launch { player.pause() }
    }

    @JavascriptInterface
    fun play() {
        // Executed in the player scope instead of the calling JavaScript thread
        scope.launch { player.play() }
    }

    @JavascriptInterface
    fun seek(time: Double) {
        // Executed in the player scope instead of the calling JavaScript thread
        scope.launch { player.seek(time) }
    }

    /**
     * Unlike play, pause and seek, this and the other setters call the player directly on the
     * thread that JavaScript calls from.
     */
    @JavascriptInterface
    fun setAudio(trackId: String) = player.setAudio(trackId)

    @JavascriptInterface
    fun setAudioQuality(qualityId: String) = player.setAudioQuality(qualityId)

    @JavascriptInterface
    fun setPlaybackSpeed(speed: Float) {
        player.playbackSpeed = speed
    }

    @JavascriptInterface
    fun setStereo(stereo: Boolean) {
        player.vr.isStereo = stereo
    }

    @JavascriptInterface
    fun setSubtitle(trackId: String?) = player.setSubtitle(trackId)

    /**
     * Forwards the size the UI reports to playerUiListener.
     */
    @JavascriptInterface
    override fun setUiSizes(width: Double, height: Double) = playerUiListener.setUiSizes(width, height)

    @JavascriptInterface
    fun setVideoQuality(qualityId: String) = player.setVideoQuality(qualityId)

    @JavascriptInterface
    fun setViewingDirection(json: String?) {
        // The JSON is deserialized into a ViewingDirection and assigned to the VR API in one step.
        player.vr.viewingDirection = SharedSerializer.getSerializer().fromJson(json, ViewingDirection::class.java)
    }

    @JavascriptInterface
    fun setViewingDirectionChangeEventInterval(interval: Double) {
        player.vr.viewingDirectionChangeEventInterval = interval
    }

    @JavascriptInterface
    fun setViewingDirectionChangeThreshold(threshold: Double) {
        player.vr.viewingDirectionChangeThreshold = threshold
    }

    @JavascriptInterface
    fun setVolume(volume: Int) {
        player.volume = volume
    }

    /**
     * Launched on the scope like seek; once the player emits TimeShifted, timingListener refreshes
     * the cached time.
     */
    @JavascriptInterface
    fun timeShift(offset: Double) {
        scope.launch {
            player.timeShift(offset)
        }
    }

    /**
     * Forwards the UI ready signal to playerUiListener.
     */
    @JavascriptInterface
    override fun uiReady() = playerUiListener.uiReady()

    @JavascriptInterface
    fun unmute() = player.unmute()
}
