/*
 * Wraps a SimpleExoPlayer behind the Player2 interface and routes most calls through
 * runOnAppThread, which runs each block on the player's application looper while the caller waits
 * for its result. Construction builds the renderers with callbacks that pass decoded metadata and
 * rendered frames on to locally registered sets. It then builds the player with the given track
 * selector, load control, bandwidth meter and analytics collector, and applies starting defaults.
 * Listener sets are kept locally so release can detach them from the player and from recorded
 * media sources. After release, adding or removing player, analytics or metadata listeners does
 * nothing.
 */
package com.bitmovin.player.buffer2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.video.CustomRenderersFactory
import com.bitmovin.player.source.ConfigService
import com.bitmovin.player.source3.PlayerStore2
import com.bitmovin.player.source3.VolumeSelector
import com.bitmovin.player.trackselection.BitmovinTrackSelector
import com.bitmovin.player.http.ManualBandwidthMeter
import com.bitmovin.player.core2.AppModule
import com.bitmovin.player.core2.AppModuleKt
import com.bitmovin.player.periodtracking.ReadingPeriodTrackerProxy
import com.bitmovin.player.metadata2.MetadataDecodedCallback
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

internal class DefaultBitmovinExoPlayer(
    context: Context,
    private val mainHandler: Handler,
    store: PlayerStore2,
    trackSelector: BitmovinTrackSelector,
    private var loadControl: BufferLoadControl,
    private val analyticsCollector: ReadingPeriodTrackerProxy,
    bandwidthMeter: ManualBandwidthMeter,
    configService: ConfigService
) : Player2 {

    /**
     * Only one of surfaceHolder and surface is set at a time: setSurface clears the holder and
     * setSurfaceHolder clears the surface.
     */
    private var surfaceHolder: SurfaceHolder? = null

    private var surface: Surface? = null

    private val tweaksConfig = configService.playerConfig.tweaksConfig

    private val appModule: AppModule = AppModuleKt.provideAppModule()

    /**
     * The lambda reads the tweak each time it is invoked rather than copying it once when the
     * renderers factory is created.
     */
    private val shouldApplyTtmlRegionWorkaround: () -> Boolean = { tweaksConfig.shouldApplyTtmlRegionWorkaround }

    private val devicesRequiringSurfaceWorkaround: List<DeviceDescription> = tweaksConfig.devicesThatRequireSurfaceWorkaround

    /**
     * Lazy because simpleExoPlayer is assigned in a later init block; the first use comes from the
     * second init block, after the player exists. The cast is needed so that runOnAppThread can
     * use the immediate variant of the dispatcher.
     */
    private val appThreadDispatcher: MainCoroutineDispatcher by lazy {
        appModule.createMediaQueue(simpleExoPlayer.applicationLooper, "ExoPlayer app thread dispatcher") as MainCoroutineDispatcher
    }

    /**
     * Each set is replaced with a new one by plus and minus instead of being changed in place, so
     * a forEach already running over the old set is not disturbed.
     */
    private var playerEventListeners: Set<AnalyticsListener> = emptySet()
    private var metadataDecodedCallbacks: Set<MetadataDecodedCallback> = emptySet()
    private var mediaSourceEventListeners: Set<MediaSourceEventListener> = emptySet()
    private var playerListeners: Set<Player.Listener> = emptySet()
    private var renderFrameCallbacks: Set<() -> Unit> = emptySet()

    private val mediaSources: MutableList<MediaSource> = ArrayList()

    private var released = false

    /**
     * The renderer index is turned into a period index through the analytics collector before each
     * registered metadata callback is called.
     */
    private val metadataCallback: (Metadata, Double, Int) -> Unit = { metadata, presentationTimeUs, rendererIndex ->
        metadataDecodedCallbacks.forEach { it.onMetadataDecoded(metadata, presentationTimeUs, analyticsCollector.getPeriodIndexForRenderer(rendererIndex)) }
    }

    private val renderFrameCallback: () -> Unit = {
        renderFrameCallbacks.forEach { it.invoke() }
    }

    private val playerRenderers: CustomRenderersFactory = CustomRenderersFactory(
        context,
        metadataCallback,
        renderFrameCallback,
        shouldApplyTtmlRegionWorkaround,
        devicesRequiringSurfaceWorkaround
    )

    private val simpleExoPlayer: SimpleExoPlayer

    /**
     * Kotlin runs initializers in declaration order, so playerRenderers already exists here and
     * this block must stay before the one that calls into simpleExoPlayer.
     */
    init {
        simpleExoPlayer = appModule.createRemoteRendererBuilder(context, playerRenderers)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .setBandwidthMeter(bandwidthMeter)
            .setAnalyticsCollector(analyticsCollector)
            .build()
    }

    init {
        addPlayerListeners()

        if (surface != null) {
            runOnAppThread {
                simpleExoPlayer.setVideoSurface(surface)
            }
        } else if (surfaceHolder != null) {
            runOnAppThread {
                simpleExoPlayer.setVideoSurfaceHolder(surfaceHolder)
            }
        }

        setPlaybackParameters(PlaybackParameters.DEFAULT)
        // The stored volume is on a 0 to 100 scale, so 75 becomes 0.75, and muted becomes 0
        // whatever the value. setVolume then clamps the result, so 150 becomes 1.0.
        val volume = VolumeSelector.getVolume(store.networkClient)
        setVolume(
            if (volume.isMuted) 0f
            else volume.value / 100f
        )
        // The player starts paused; playback begins only when setPlayWhenReady(true) is called.
        setPlayWhenReady(false)
        setSeekParameters(SeekParameters.DEFAULT)
    }

    private fun addPlayerListeners() {
        playerEventListeners.forEach { simpleExoPlayer.addAnalyticsListener(it) }
        playerListeners.forEach { simpleExoPlayer.addListener(it) }
    }

    private fun addMediaSourceListeners() {
        mediaSourceEventListeners.forEach { listener ->
            mediaSources.forEach {
                it.addEventListener(mainHandler, listener)
            }
        }
    }

    private fun resetListeners() {
        playerEventListeners = emptySet()
        metadataDecodedCallbacks = emptySet()
        mediaSourceEventListeners = emptySet()
        playerListeners = emptySet()
    }

    /**
     * runBlocking with the immediate dispatcher runs the block in place when the caller is already
     * on the application looper. Otherwise it posts the block to that looper and blocks the
     * calling thread until it returns, passing the value back.
     */
    private fun <T> runOnAppThread(block: () -> T): T {
        return runBlocking(appThreadDispatcher.immediate) {
            block()
        }
    }

    private fun removePlayerListeners() {
        playerEventListeners.forEach { simpleExoPlayer.removeAnalyticsListener(it) }
        playerListeners.forEach { simpleExoPlayer.removeListener(it) }
    }

    private fun removeMediaSourceListeners() {
        mediaSourceEventListeners.forEach { listener ->
            mediaSources.forEach {
                it.removeEventListener(listener)
            }
        }
    }

    /**
     * Media source listeners are detached from the recorded sources first, then player and
     * analytics listeners, and only then is the player released.
     */
    private fun releaseSimpleExoPlayer() {
        removeMediaSourceListeners()
        removePlayerListeners()
        // Releases the player and all of its components on the application thread
        runOnAppThread { simpleExoPlayer.release() }
    }

    override fun getDuration(): Long = runOnAppThread { simpleExoPlayer.duration }

    override fun getRenderers(): Array<RendererCapabilities> = runOnAppThread {
        Array(simpleExoPlayer.rendererCount) { index -> simpleExoPlayer.getRenderer(index).capabilities }
    }

    /**
     * Returned directly, without switching to the application thread.
     */
    override fun getPlaybackLooper(): Looper = simpleExoPlayer.playbackLooper

    override fun getCurrentTrackSelections(): TrackSelectionArray = runOnAppThread { simpleExoPlayer.currentTrackSelections }

    override fun getCurrentTime(): Long = runOnAppThread { simpleExoPlayer.currentPosition }

    /**
     * The listener sets are cleared only after releaseSimpleExoPlayer, because removal walks those
     * sets; clearing them first would detach nothing.
     */
    override fun release() {
        released = true
        releaseSimpleExoPlayer()
        resetListeners()
    }

    override fun stop() {
        runOnAppThread {
            simpleExoPlayer.stop()
            // This nested call to runOnAppThread is already on the application looper, so the
            // immediate dispatcher runs it inline.
            setPlayWhenReady(false)
        }
    }

    override fun setPlayWhenReady(value: Boolean) {
        runOnAppThread { simpleExoPlayer.playWhenReady = value }
    }

    fun removeAllMediaSources() {
        runOnAppThread {
            // Only the player's playlist is emptied; the recorded mediaSources list is left as it
            // is, so release still detaches listeners from those sources.
            simpleExoPlayer.removeMediaItems(0, Int.MAX_VALUE)
        }
    }

    /**
     * Read directly from the player without switching to the application thread, as is
     * getAudioFormat.
     */
    override fun getVideoFormat(): Format? = simpleExoPlayer.videoFormat

    override fun isPlaying(): Boolean = runOnAppThread { simpleExoPlayer.isPlaying }

    override fun getBufferedPosition(): Long = runOnAppThread { simpleExoPlayer.bufferedPosition }

    override fun prepare() {
        runOnAppThread { simpleExoPlayer.prepare() }
    }

    override fun getPlayWhenReady(): Boolean = runOnAppThread { simpleExoPlayer.playWhenReady }

    override fun getTimeline(): Timeline = runOnAppThread { simpleExoPlayer.currentTimeline }

    override fun getPlaybackParameters(): PlaybackParameters = runOnAppThread { simpleExoPlayer.playbackParameters }

    override fun getAudioFormat(): Format? = simpleExoPlayer.audioFormat

    override fun getRendererCount(): Int = runOnAppThread { simpleExoPlayer.rendererCount }

    override fun setPlaybackParameters(value: PlaybackParameters) {
        runOnAppThread { simpleExoPlayer.playbackParameters = value }
    }

    override fun getRendererType(index: Int): Int = runOnAppThread { simpleExoPlayer.getRendererType(index) }

    override fun getPlaybackState(): Int = runOnAppThread { simpleExoPlayer.playbackState }

    override fun setSeekParameters(value: SeekParameters) {
        runOnAppThread { simpleExoPlayer.setSeekParameters(value) }
    }

    /**
     * The recorded sources are replaced and media source listeners are attached to each one before
     * the list is handed to the player. Sources added later through addMediaSource are not
     * recorded, so no listeners are attached to them here or removed from them on release.
     */
    override fun setMediaSources(mediaSourceList: List<MediaSource>, resetPosition: Boolean) {
        runOnAppThread {
            mediaSources.clear()
            mediaSources.run {
                addAll(mediaSourceList)
            }

            addMediaSourceListeners()

            simpleExoPlayer.setMediaSources(mediaSourceList, resetPosition)
            // Prepares the player if it is still idle
            simpleExoPlayer.prepare()
        }
    }

    override fun addMediaSource(index: Int, mediaSource: MediaSource) {
        runOnAppThread { simpleExoPlayer.addMediaSource(index, mediaSource) }
    }

    override fun removeMediaSource(index: Int) {
        runOnAppThread {
            // The end index is exclusive, so index 2 removes only the item in the range [2, 3).
            simpleExoPlayer.removeMediaItems(index, index + 1)
        }
    }

    override fun setVolume(value: Float) {
        runOnAppThread {
            // Values outside 0 to 1 are clamped, so 1.5 becomes 1.0 and -0.2 becomes 0.
            simpleExoPlayer.volume = value.coerceIn(0f, 1f)
        }
    }

    override fun seekTo(time: Long) {
        runOnAppThread { simpleExoPlayer.seekTo(time) }
    }

    override fun seekToWindow(index: Int, positionMs: Long) {
        // index selects a timeline window and positionMs is a position inside that window.
        runOnAppThread { simpleExoPlayer.seekTo(index, positionMs) }
    }

    /**
     * Null listeners and calls made after release are ignored. Otherwise the listener is recorded
     * so that release can remove it, and it is added to the player without switching to the
     * application thread.
     */
    override fun addEventListener2(listener: Player.Listener?) {
        if (!released && listener != null) {
            playerListeners = playerListeners.plus(listener)
            simpleExoPlayer.addListener(listener)
        }
    }

    override fun removeEventListener2(listener: Player.Listener?) {
        if (!released && listener != null) {
            playerListeners = playerListeners.minus(listener)
            simpleExoPlayer.removeListener(listener)
        }
    }

    override fun addAnalyticsListener(listener: AnalyticsListener?) {
        if (!released && listener != null) {
            playerEventListeners = playerEventListeners.plus(listener)
            simpleExoPlayer.addAnalyticsListener(listener)
        }
    }

    override fun removeAnalyticsListener(listener: AnalyticsListener?) {
        if (!released && listener != null) {
            playerEventListeners = playerEventListeners.minus(listener)
            simpleExoPlayer.removeAnalyticsListener(listener)
        }
    }

    /**
     * These callbacks are never registered with the player; the metadataCallback lambda reads this
     * set each time the renderers report metadata.
     */
    override fun addListener(listener: MetadataDecodedCallback) {
        if (released) return

        metadataDecodedCallbacks = metadataDecodedCallbacks.plus(listener)
    }

    override fun removeListener(listener: MetadataDecodedCallback) {
        if (released) return

        metadataDecodedCallbacks = metadataDecodedCallbacks.minus(listener)
    }

    /**
     * Unlike the other listener methods, this has no released check, and resetListeners does not
     * clear renderFrameCallbacks.
     */
    override fun addCallback(listener: () -> Unit) {
        renderFrameCallbacks = renderFrameCallbacks.plus(listener)
    }

    override fun removeCallback(listener: () -> Unit) {
        renderFrameCallbacks = renderFrameCallbacks.minus(listener)
    }

    /**
     * Clearing surface keeps only the holder, so the two are never set together.
     */
    override fun setSurfaceHolder(value: SurfaceHolder?) {
        surfaceHolder = value
        surface = null
        runOnAppThread {
            simpleExoPlayer.setVideoSurfaceHolder(value)
        }
    }

    override fun setSurface(value: Surface?) {
        surface = value
        surfaceHolder = null
        runOnAppThread {
            simpleExoPlayer.setVideoSurface(value)
        }
    }
}
