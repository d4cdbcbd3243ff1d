package com.bitmovin.player.buffer2

import android.content.Context
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.video.BitmovinRenderersFactory
import com.bitmovin.player.source.ConfigService
import com.bitmovin.player.source3.PlayerStore
import com.bitmovin.player.trackselection.BitmovinTrackSelector
import com.bitmovin.player.http.ManualBandwidthMeter
import com.bitmovin.player.core2.AppModule
import com.bitmovin.player.core2.provideAppModule
import com.bitmovin.player.periodtracking.ReadingPeriodTrackerProxy
import com.bitmovin.player.metadata2.MetadataDecodedCallback
import da.a0_2
import da.b1_2
import java.util.Collections
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import com.google.android.exoplayer2.ExoPlayerLibraryInfo
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.IllegalSeekPositionException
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
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util

/**
 * Wraps a player built from the injected track selector, load control, bandwidth meter and
 * analytics collector. Player access goes through runOnAppThread, except the format and looper
 * getters.
 */
internal class DefaultBitmovinExoPlayer(
    context: Context,
    private val mainHandler: Handler,
    store: PlayerStore,
    trackSelector: BitmovinTrackSelector,
    private var loadControl: BufferLoadControl,
    private val analyticsCollector: ReadingPeriodTrackerProxy,
    bandwidthMeter: ManualBandwidthMeter,
    configService: ConfigService
) : Player2 {

    private var surfaceHolder: SurfaceHolder? = null

    private var surface: Surface? = null

    private val tweaksConfig = configService.playerConfig.tweaksConfig

    private val appModule: AppModule = provideAppModule()

    /**
     * A lambda rather than a value, so the tweaks flag is read each time the renderers query it.
     */
    private val shouldApplyTtmlRegionWorkaround: () -> Boolean = { tweaksConfig.shouldApplyTtmlRegionWorkaround }

    private val devicesRequiringSurfaceWorkaround: List<DeviceDescription> = tweaksConfig.devicesThatRequireSurfaceWorkaround

    /**
     * Lazy because the dispatcher needs simpleExoPlayer, which is only assigned in the first init
     * block. The first runOnAppThread call comes after that block, so the player is set by then.
     */
    private val appThreadDispatcher: MainCoroutineDispatcher by lazy {
        appModule.createMediaQueue(simpleExoPlayer.d.p, "ExoPlayer app thread dispatcher")
    }

    /**
     * Listener collections are immutable sets that are replaced on every change. Code iterating
     * one always sees a fixed snapshot, and adding the same listener twice keeps one entry.
     */
    private var playerEventListeners: Set<AnalyticsListener> = emptySet()
    private var metadataDecodedCallbacks: Set<MetadataDecodedCallback> = emptySet()
    private var mediaSourceEventListeners: Set<MediaSourceEventListener> = emptySet()
    private var playerListeners: Set<Player.Listener> = emptySet()
    private var renderFrameCallbacks: Set<() -> Unit> = emptySet()

    private val mediaSources: MutableList<MediaSource> = ArrayList()

    private var released = false

    /**
     * Reads metadataDecodedCallbacks at call time, so listeners added after the renderers were
     * built still receive metadata. The renderer index is mapped to a period index before the
     * callback is invoked.
     */
    private val metadataCallback: (Metadata, Double, Int) -> Unit = { metadata, presentationTimeUs, rendererIndex ->
        metadataDecodedCallbacks.forEach { it.invoke(metadata, presentationTimeUs, analyticsCollector.getPeriodIndexForRenderer(rendererIndex)) }
    }

    private val renderFrameCallback: () -> Unit = {
        renderFrameCallbacks.forEach { it.invoke() }
    }

    private val playerRenderers: BitmovinRenderersFactory = BitmovinRenderersFactory(
        context,
        metadataCallback,
        renderFrameCallback,
        shouldApplyTtmlRegionWorkaround,
        devicesRequiringSurfaceWorkaround
    )

    private val simpleExoPlayer: SimpleExoPlayer

    /**
     * Every builder field assignment is preceded by the same check on s. s is set to true only
     * after all fields are assigned, so the builder is filled once and then handed to SimpleExoPlayer.
     */
    init {
        val playerBuilder = appModule.createPlayerBridge(context, playerRenderers)
        val exoPlayerBuilder = playerBuilder.a
        Assertions.d(!exoPlayerBuilder.s)
        exoPlayerBuilder.e = da.r_2(trackSelector)
        Assertions.d(!exoPlayerBuilder.s)
        exoPlayerBuilder.f = da.r_2(loadControl)
        Assertions.d(!exoPlayerBuilder.s)
        exoPlayerBuilder.g = da.r_2(bandwidthMeter)
        Assertions.d(!exoPlayerBuilder.s)
        exoPlayerBuilder.l = false
        Assertions.d(!exoPlayerBuilder.s)
        exoPlayerBuilder.h = da.r_2(analyticsCollector)
        Assertions.d(!exoPlayerBuilder.s)
        exoPlayerBuilder.s = true
        simpleExoPlayer = SimpleExoPlayer(exoPlayerBuilder)
    }

    /**
     * Runs after the first init block, since Kotlin runs initializers in declaration order, so
     * simpleExoPlayer is already assigned here.
     */
    init {
        addPlayerListeners()

        if (surface != null) {
            runOnAppThread {
                val player = simpleExoPlayer
                val currentSurface = surface
                player.C()
                player.w()
                player.z(currentSurface)
                val surfaceSize = if (currentSurface == null) 0 else -1
                player.u(surfaceSize, surfaceSize)
            }
        } else if (surfaceHolder != null) {
            runOnAppThread {
                simpleExoPlayer.A(surfaceHolder)
            }
        }

        // The initial state is default playback parameters, volume taken from the store, no
        // autoplay and default seek parameters.
        setPlaybackParameters(PlaybackParameters.i)
        setVolume(
            if (store.playbackState.volume.value.isMuted) 0f
            else store.playbackState.volume.value.volume / 100f
        )
        setPlayWhenReady(false)
        setSeekParameters(SeekParameters.g)
    }

    private fun addPlayerListeners() {
        playerEventListeners.forEach { simpleExoPlayer.h.addListener(it) }
        playerListeners.forEach {
            simpleExoPlayer.g.add(it)
            simpleExoPlayer.d.p(it)
        }
    }

    private fun addMediaSourceListeners() {
        mediaSourceEventListeners.forEach { listener ->
            mediaSources.forEach {
                it.addEventListener(mainHandler, listener)
            }
        }
    }

    /**
     * Only the listener sets with release-time registrations are cleared. renderFrameCallbacks is
     * left as is.
     */
    private fun resetListeners() {
        playerEventListeners = emptySet()
        metadataDecodedCallbacks = emptySet()
        mediaSourceEventListeners = emptySet()
        playerListeners = emptySet()
    }

    /**
     * The immediate dispatcher runs the block in place when the caller is already on the app
     * thread. Otherwise runBlocking suspends the caller until the block finishes there. This lets
     * calls nest, as stop() calling setPlayWhenReady(), without deadlocking on a thread that is
     * waiting on itself.
     */
    private fun <T> runOnAppThread(block: () -> T): T {
        return runBlocking(appThreadDispatcher.immediate) {
            block()
        }
    }

    private fun removePlayerListeners() {
        playerEventListeners.forEach { simpleExoPlayer.h.removeListener(it) }
        playerListeners.forEach {
            simpleExoPlayer.g.remove(it)
            simpleExoPlayer.d.i.d(it)
        }
    }

    private fun removeMediaSourceListeners() {
        mediaSourceEventListeners.forEach { listener ->
            mediaSources.forEach {
                it.removeEventListener(listener)
            }
        }
    }

    /**
     * Listeners are detached before the player is torn down, so none of them is called back into
     * while its components are released.
     */
    private fun releaseSimpleExoPlayer() {
        removeMediaSourceListeners()
        removePlayerListeners()
        // Releases the player and all of its components on the application thread
        runOnAppThread {
            val player = simpleExoPlayer
            player.C()
            if (Util.a < 21) {
                val audioTrack: AudioTrack? = player.q
                if (audioTrack != null) {
                    audioTrack.release()
                    player.q = null
                }
            }
            player.i.a(false)
            val streamVolumeManager = player.k
            val volumeReceiver = streamVolumeManager.e
            if (volumeReceiver != null) {
                // A failure to unregister is logged and swallowed. The field is cleared either way
                // so the rest of the release still runs.
                try {
                    streamVolumeManager.a.unregisterReceiver(volumeReceiver)
                } catch (e: RuntimeException) {
                    com.google.android.exoplayer2.util.Log.e("StreamVolumeManager", "Error unregistering stream volume receiver", e)
                }
                streamVolumeManager.e = null
            }
            val wakeLockManager = player.l
            wakeLockManager.d = false
            wakeLockManager.a()
            val wifiLockManager = player.m
            wifiLockManager.d = false
            wifiLockManager.a()
            val audioFocusManager = player.j
            audioFocusManager.c = null
            audioFocusManager.a()
            val exoPlayerImpl = player.d
            val logBuilder = StringBuilder().append("Release ")
                .append(Integer.toHexString(System.identityHashCode(exoPlayerImpl))).append(" [")
                .append("ExoPlayerLib/2.16.1").append("] [").append(Util.e).append("] [")
            val registeredModules = ExoPlayerLibraryInfo.a
            val registeredModulesString = synchronized(ExoPlayerLibraryInfo::class.java) {
                ExoPlayerLibraryInfo.b
            }
            Log.i("ExoPlayerImpl", logBuilder.append(registeredModulesString).append("]").toString())
            val internalPlayer = exoPlayerImpl.h
            // The check and the release request happen under the internal player's lock. A player
            // already marked released, or one whose thread is no longer alive, counts as released
            // and is not sent a request.
            val isReleased = synchronized(internalPlayer) {
                if (!internalPlayer.E && internalPlayer.n.isAlive) {
                    internalPlayer.m.f(7)
                    internalPlayer.n0(da.r_2(internalPlayer), internalPlayer.z)
                    internalPlayer.E
                } else {
                    true
                }
            }
            if (!isReleased) {
                val listeners = exoPlayerImpl.i
                listeners.b(10, q1.g_2.i)
                listeners.a()
            }
            exoPlayerImpl.i.c()
            exoPlayerImpl.f.k(null)
            val playerAnalytics = exoPlayerImpl.o
            if (playerAnalytics != null) {
                exoPlayerImpl.q.removeEventListener(playerAnalytics)
            }
            val idleState = exoPlayerImpl.B.g(1)
            exoPlayerImpl.B = idleState
            val resetState = idleState.a(idleState.b)
            exoPlayerImpl.B = resetState
            resetState.q = resetState.s
            exoPlayerImpl.B.r = 0L
            player.h.release()
            player.w()
            val ownedSurface = player.s
            if (ownedSurface != null) {
                ownedSurface.release()
                player.s = null
            }
            if (player.E) {
                throw NullPointerException()
            }
            player.C = Collections.emptyList()
        }
    }

    /**
     * Like most getters, this blocks the caller until the value is read on the app thread.
     */
    override fun getDuration(): Long = runOnAppThread {
        val player = simpleExoPlayer
        player.C()
        player.d.w()
    }

    override fun getSupportedRendererCapabilities(): Array<RendererCapabilities> = runOnAppThread {
        val player = simpleExoPlayer
        player.C()
        Array(player.b.size) { index -> player.b[index].capabilities }
    }

    override fun getPlaybackLooper(): Looper = simpleExoPlayer.d.h.o

    override fun getTrackSelector(): TrackSelectionArray = runOnAppThread {
        val player = simpleExoPlayer
        player.C()
        TrackSelectionArray(player.d.B.i.c)
    }

    override fun getCurrentTime(): Long = runOnAppThread { simpleExoPlayer.k() }

    /**
     * released is set first so that listener add and remove calls made during teardown are
     * ignored. The listener sets are reset only after releaseSimpleExoPlayer, because that method
     * iterates them to unregister each listener.
     */
    override fun release() {
        released = true
        releaseSimpleExoPlayer()
        resetListeners()
    }

    /**
     * setPlayWhenReady is called from inside this block. The immediate dispatcher runs that nested
     * call in place.
     */
    override fun stop() {
        runOnAppThread {
            val player = simpleExoPlayer
            player.C()
            player.j.e(player.r(), 1)
            player.d.H(false, null)
            // Cleared on stop, the same way the release path clears it.
            player.C = Collections.emptyList()
            setPlayWhenReady(false)
        }
    }

    override fun setPlayWhenReady(value: Boolean) {
        runOnAppThread {
            val player = simpleExoPlayer
            player.C()
            val audioFocusCommand = player.j.e(value, player.t())
            player.B(value, audioFocusCommand, SimpleExoPlayer.s(value, audioFocusCommand))
        }
    }

    override fun removeAllMediaSources() {
        runOnAppThread {
            simpleExoPlayer.v(0, Int.MAX_VALUE)
        }
    }

    override fun getVideoFormat(): Format? = simpleExoPlayer.p

    override fun isPlaying(): Boolean = runOnAppThread { simpleExoPlayer.n() }

    /**
     * Three cases. If exoPlayerImpl.a() is true, the value depends on whether the loading and
     * playing ids match. With an empty timeline, D is returned. Otherwise the value is derived
     * from the loading position.
     */
    override fun getBufferedPosition(): Long = runOnAppThread {
        val player = simpleExoPlayer
        player.C()
        val exoPlayerImpl = player.d
        val bufferedPosition: Long
        if (exoPlayerImpl.a()) {
            val state = exoPlayerImpl.B
            bufferedPosition = if (state.k == state.b) Util.g0(exoPlayerImpl.B.q) else exoPlayerImpl.w()
        } else if (exoPlayerImpl.B.a.isEmpty()) {
            bufferedPosition = exoPlayerImpl.D
        } else {
            val state = exoPlayerImpl.B
            // When loading has moved to another window, the playing window's value is returned
            // instead of a loading position.
            if (state.k.d != state.b.d) {
                bufferedPosition = state.a.getWindow(exoPlayerImpl.h(), exoPlayerImpl.a).b()
            } else {
                var loadingPositionUs = state.q
                if (exoPlayerImpl.B.k.a()) {
                    val loadingState = exoPlayerImpl.B
                    val period = loadingState.a.getPeriodByUid(loadingState.k.a, exoPlayerImpl.k)
                    val adGroupTimeUs = period.c(exoPlayerImpl.B.k.b)
                    // Long.MIN_VALUE from the period lookup falls back to period.i.
                    loadingPositionUs = if (adGroupTimeUs == Long.MIN_VALUE) period.i else adGroupTimeUs
                }
                val currentState = exoPlayerImpl.B
                bufferedPosition = Util.g0(exoPlayerImpl.C(currentState.a, currentState.k, loadingPositionUs))
            }
        }
        bufferedPosition
    }

    override fun getPlayWhenReady(): Boolean = runOnAppThread { simpleExoPlayer.r() }

    override fun getTimeline(): Timeline = runOnAppThread { simpleExoPlayer.i() }

    override fun getPlaybackParameters(): PlaybackParameters = runOnAppThread {
        val player = simpleExoPlayer
        player.C()
        player.d.B.n
    }

    override fun getAudioFormat(): Format? = simpleExoPlayer.o

    override fun getRendererCount(): Int = runOnAppThread {
        val player = simpleExoPlayer
        player.C()
        player.d.d.size
    }

    override fun setPlaybackParameters(value: PlaybackParameters) {
        runOnAppThread {
            val player = simpleExoPlayer
            var parameters: PlaybackParameters? = value
            player.C()
            val exoPlayerImpl = player.d
            if (parameters == null) {
                parameters = PlaybackParameters.i
            }
            // Equal parameters are a no-op: no state change, no counter increment and no message
            // to the internal player.
            if (exoPlayerImpl.B.n != parameters) {
                val state = exoPlayerImpl.B.f(parameters)
                exoPlayerImpl.s++
                (exoPlayerImpl.h.m.j(4, parameters) as fc.b0_2.b_2).b()
                exoPlayerImpl.I(state, 0, 1, false, false, 5, -9223372036854775807L, -1)
            }
        }
    }

    override fun getRendererType(index: Int): Int = runOnAppThread {
        val player = simpleExoPlayer
        player.C()
        player.d.d[index].trackType
    }

    override fun getPlaybackState(): Int = runOnAppThread { simpleExoPlayer.t() }

    override fun setSeekParameters(value: SeekParameters) {
        runOnAppThread {
            val player = simpleExoPlayer
            var seekParameters: SeekParameters? = value
            player.C()
            val exoPlayerImpl = player.d
            if (seekParameters == null) {
                seekParameters = SeekParameters.g
            }
            // As with playback parameters, only a changed value is stored and sent.
            if (exoPlayerImpl.w != seekParameters) {
                exoPlayerImpl.w = seekParameters
                (exoPlayerImpl.h.m.j(5, seekParameters) as fc.b0_2.b_2).b()
            }
        }
    }

    override fun setMediaSources(mediaSourceList: List<MediaSource>, resetPosition: Boolean) {
        runOnAppThread {
            // The tracked list is replaced, not appended to, so addMediaSourceListeners attaches
            // listeners only to the sources passed in here.
            mediaSources.clear()
            mediaSources.run {
                addAll(mediaSourceList)
            }

            addMediaSourceListeners()

            val player = simpleExoPlayer
            player.C()
            val exoPlayerImpl = player.d
            // The reset-position flag may only be set while exoPlayerImpl.l is empty. Otherwise
            // this throws.
            if (!exoPlayerImpl.l.isEmpty()) {
                throw IllegalStateException("You may not change this property after adding sources")
            }
            exoPlayerImpl.m = resetPosition

            player.C()
            exoPlayerImpl.v()
            exoPlayerImpl.k()
            // The counter is raised before the messages are sent and the new state is published.
            // Every state change here follows the same order.
            exoPlayerImpl.s++
            if (!exoPlayerImpl.l.isEmpty()) {
                exoPlayerImpl.F(0, exoPlayerImpl.l.size)
            }
            val sourceHolders = exoPlayerImpl.q(0, mediaSourceList)
            val timeline = exoPlayerImpl.s()
            if (!timeline.isEmpty() && -1 >= (timeline as b1_2).j) {
                throw IllegalSeekPositionException(timeline, -1, -9223372036854775807L)
            }
            val firstWindowIndex = timeline.getFirstWindowIndex(false)
            val state = exoPlayerImpl.B(exoPlayerImpl.B, timeline, exoPlayerImpl.y(timeline, firstWindowIndex, -9223372036854775807L))
            var playbackState = state.e
            if (firstWindowIndex != -1 && playbackState != 1) {
                playbackState = if (!timeline.isEmpty() && firstWindowIndex < (timeline as b1_2).j) 2 else 4
            }
            val newState = state.g(playbackState)
            val internalPlayer = exoPlayerImpl.h
            val startPositionMs = Util.Q(-9223372036854775807L)
            val shuffleOrder = exoPlayerImpl.x
            (internalPlayer.m.j(17, a0_2.a_2(sourceHolders, shuffleOrder, firstWindowIndex, startPositionMs, null)) as fc.b0_2.b_2).b()
            exoPlayerImpl.I(
                newState,
                0,
                1,
                false,
                exoPlayerImpl.B.b.a != newState.b.a && !exoPlayerImpl.B.a.isEmpty(),
                4,
                exoPlayerImpl.u(newState),
                -1
            )

            // Prepares the player if it is still idle
            player.C()
            // The current playWhenReady is re-applied together with the new sources.
            val playWhenReady = player.r()
            val audioFocusCommand = player.j.e(playWhenReady, 2)
            player.B(playWhenReady, audioFocusCommand, SimpleExoPlayer.s(playWhenReady, audioFocusCommand))
            val currentState = exoPlayerImpl.B
            if (currentState.e == 1) {
                val clearedState = currentState.e(null)
                val preparedState = clearedState.g(if (clearedState.a.isEmpty()) 4 else 2)
                exoPlayerImpl.s++
                (exoPlayerImpl.h.m.d(0) as fc.b0_2.b_2).b()
                exoPlayerImpl.I(preparedState, 1, 1, false, false, 5, -9223372036854775807L, -1)
            }
        }
    }

    override fun addMediaSource(index: Int, mediaSource: MediaSource) {
        runOnAppThread {
            val player = simpleExoPlayer
            player.C()
            val exoPlayerImpl = player.d
            val sources = Collections.singletonList(mediaSource)
            // Negative indices fail this check before the counter is touched.
            Assertions.a(index >= 0)
            val oldTimeline = exoPlayerImpl.B.a
            exoPlayerImpl.s++
            val sourceHolders = exoPlayerImpl.q(index, sources)
            val newTimeline = exoPlayerImpl.s()
            val state = exoPlayerImpl.B(exoPlayerImpl.B, newTimeline, exoPlayerImpl.x(oldTimeline, newTimeline))
            val internalPlayer = exoPlayerImpl.h
            val shuffleOrder = exoPlayerImpl.x
            (internalPlayer.m.g(18, index, 0, a0_2.a_2(sourceHolders, shuffleOrder, -1, -9223372036854775807L, null)) as fc.b0_2.b_2).b()
            exoPlayerImpl.I(state, 0, 1, false, false, 5, -9223372036854775807L, -1)
        }
    }

    override fun removeMediaSource(index: Int) {
        runOnAppThread {
            // The end bound is index + 1, so only the source at index is targeted.
            // removeAllMediaSources uses the same call with 0 and Int.MAX_VALUE.
            simpleExoPlayer.v(index, index + 1)
        }
    }

    override fun setVolume(value: Float) {
        runOnAppThread {
            val player = simpleExoPlayer
            // Out-of-range input is clamped. For example, 1.5 becomes 1.0 and -0.2 becomes 0.0.
            val clampedVolume = value.coerceIn(0f, 1f)
            player.C()
            val volume = Util.i(clampedVolume, 0f, 1f)
            // Listeners are notified only when the stored volume actually changes, so repeating a
            // value sends nothing.
            if (player.A != volume) {
                player.A = volume
                player.y(1, 2, player.j.g * volume)
                player.h.onVolumeChanged(volume)
                for (listener in player.g) {
                    listener.onVolumeChanged(volume)
                }
            }
        }
    }

    override fun seekTo(time: Long) {
        runOnAppThread {
            val player = simpleExoPlayer
            player.x(player.h(), time)
        }
    }

    override fun seekToWindow(index: Int, positionMs: Long) {
        runOnAppThread {
            val player = simpleExoPlayer
            player.C()
            player.h.notifySeekStarted()
            player.d.G(index, positionMs)
        }
    }

    /**
     * Null listeners, and any listener after release, are ignored. The set and the player are
     * updated together so both stay in step.
     */
    override fun addEventListener(listener: Player.Listener?) {
        if (!released && listener != null) {
            playerListeners = playerListeners.plus(listener)
            simpleExoPlayer.g.add(listener)
            simpleExoPlayer.d.p(listener)
        }
    }

    /**
     * Mirrors addEventListener. The listener is dropped from the set and from both places it was
     * registered with the player.
     */
    override fun removeEventListener(listener: Player.Listener?) {
        if (!released && listener != null) {
            playerListeners = playerListeners.minus(listener)
            simpleExoPlayer.g.remove(listener)
            simpleExoPlayer.d.i.d(listener)
        }
    }

    /**
     * Kept in playerEventListeners as well, so removePlayerListeners can detach it again on
     * release.
     */
    override fun addListener(listener: AnalyticsListener?) {
        if (!released && listener != null) {
            playerEventListeners = playerEventListeners.plus(listener)
            simpleExoPlayer.h.addListener(listener)
        }
    }

    override fun removeListener(listener: AnalyticsListener?) {
        if (!released && listener != null) {
            playerEventListeners = playerEventListeners.minus(listener)
            simpleExoPlayer.h.removeListener(listener)
        }
    }

    /**
     * Metadata listeners live only in this set. metadataCallback fans out to them, so nothing is
     * registered with the player.
     */
    override fun addMetadataListener(listener: MetadataDecodedCallback) {
        if (released) return

        metadataDecodedCallbacks = metadataDecodedCallbacks.plus(listener)
    }

    override fun removeMetadataListener(listener: MetadataDecodedCallback) {
        if (released) return

        metadataDecodedCallbacks = metadataDecodedCallbacks.minus(listener)
    }

    /**
     * Unlike the other listener kinds, these are not gated on released and are not cleared by
     * resetListeners.
     */
    override fun addRenderFirstFrameListener(listener: () -> Unit) {
        renderFrameCallbacks = renderFrameCallbacks.plus(listener)
    }

    override fun removeRenderFirstFrameListener(listener: () -> Unit) {
        renderFrameCallbacks = renderFrameCallbacks.minus(listener)
    }

    /**
     * A surface holder and a plain surface are mutually exclusive. Setting one clears the field
     * for the other.
     */
    override fun setSurfaceHolder(value: SurfaceHolder?) {
        surfaceHolder = value
        surface = null
        runOnAppThread {
            simpleExoPlayer.A(value)
        }
    }

    /**
     * Clears surfaceHolder so only one kind of output is remembered.
     */
    override fun setSurface(value: Surface?) {
        surface = value
        surfaceHolder = null
        runOnAppThread {
            val player = simpleExoPlayer
            player.C()
            player.w()
            player.z(value)
            val surfaceSize = if (value == null) 0 else -1
            player.u(surfaceSize, surfaceSize)
        }
    }
}
