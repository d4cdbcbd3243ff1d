/*
 * Tracks playback time, duration and live latency, and steers live playback toward a target
 * latency. The player event handlers registered in init start and cancel two coroutines on one
 * main scope. While playing, a 25 ms loop corrects speed drift, adjusts latency and checks the DVR
 * window. On pause, stall or time shift, a 100 ms loop records the distance from the live edge as
 * the target. Both loops and the handlers share targetTime, isSeeking and lowLatencyConfig.
 * addListener must supply the playback controller before any event or getter reads the lateinit
 * field.
 */
package com.bitmovin.player.time

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.buffer.BufferStateChecker
import com.bitmovin.player.buffer2.Player2
import com.bitmovin.player.buffer2.TimelineUtils.getWindowOrNull
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.core2.TimeSource
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.playback.PlaybackStateKt.isActive
import com.bitmovin.player.source.ConfigService
import com.bitmovin.player.source.PlaybackController
import com.bitmovin.player.source3.PlaybackStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue
import com.google.android.exoplayer2.C

internal class DefaultTimeService(
    scopeProvider: MainScopeProvider,
    private val store: PlaybackStore,
    private val eventEmitter: PlayerEventEmitter,
    private val configService: ConfigService,
    private val bufferGuard: BufferStateChecker,
    private val exoPlayer: Player2,
    private val timeProvider: TimeSource,
    private val liveEdgeProvider: CastTimeInfo
) : TimeService {

    /**
     * Both latency jobs run in this scope, so cancelling it in dispose stops them together.
     */
    private val scope = scopeProvider.createMainScope()

    private lateinit var playbackService: PlaybackController

    private var latencyJob: Job? = null
    private var targetLatencyJob: Job? = null

    /**
     * Target distance from the live edge in seconds; -1.0 means no explicit target, and
     * adjustLatency then uses the configured target latency.
     */
    private var targetTime = -1.0
    private var latencyOffset = 0.0
    private var lowLatencyConfig: LowLatencyConfig? = null

    /**
     * Time source reading from the previous updatePlaybackTime call; -1 until the first call.
     */
    private var lastCurrentTime: Long = -1

    /**
     * Set when a correction seek is issued, so the TimeShift event it causes keeps the current
     * target instead of replacing it.
     */
    private var isSeeking = false
    private var isDisposed = false

    private val isPlaying: Boolean
        get() = isActive(store.playerStore.playback.value)

    /**
     * Starting playback swaps the paused-state job for the playback job, but only for live
     * streams.
     */
    private val onPlay = { _: PlayerEvent.Play ->
        if (!isDisposed) {
            targetLatencyJob?.cancel()
            if (playbackService.isLive) startAdjustLatencyDuringPlaybackJob()
        }
    }

    private val onPaused = { _: PlayerEvent.Paused ->
        if (!isDisposed) {
            latencyJob?.cancel()
            if (playbackService.isLive) startAdjustTargetLatencyJob()
        }
    }

    private val onStallStarted = { _: PlayerEvent.StallStarted ->
        if (!isDisposed && playbackService.isLive) startAdjustTargetLatencyJob()
    }

    /**
     * The target job is only cancelled when the stall ends during playback; while paused it keeps
     * following the live edge.
     */
    private val onStallEnded = { _: PlayerEvent.StallEnded ->
        if (!isDisposed && playbackService.isLive && isPlaying) {
            targetLatencyJob?.cancel()
        }
    }
    private val onTimeShift = { event: PlayerEvent.TimeShift ->
        if (!isDisposed) {
            startAdjustTargetLatencyJob()
            if (isSeeking) {
                isSeeking = false
            } else {
                // A time shift not caused by a correction becomes the new target; for example, a
                // shift to -10 stores 10.
                setTargetTime(-event.target)
            }
        }
    }

    private val onPlaylistTransition = { _: PlayerEvent.PlaylistTransition ->
        if (!isDisposed) resetConfig()
    }

    init {
        resetConfig()
        eventEmitter.on(PlayerEvent.Play::class, onPlay)
        eventEmitter.on(PlayerEvent.Paused::class, onPaused)
        eventEmitter.on(PlayerEvent.StallStarted::class, onStallStarted)
        eventEmitter.on(PlayerEvent.StallEnded::class, onStallEnded)
        eventEmitter.on(PlayerEvent.TimeShift::class, onTimeShift)
        eventEmitter.on(PlayerEvent.PlaylistTransition::class, onPlaylistTransition)
    }

    /**
     * Emits DvrWindowExceeded on every check that finds the window exceeded, not only on the first
     * one.
     */
    private fun checkDvrWindowExceeded(): Boolean {
        val dvrExceeded = isDvrWindowExceeded()
        if (dvrExceeded) {
            eventEmitter.emit(PlayerEvent.DvrWindowExceeded())
        }
        return dvrExceeded
    }

    /**
     * Does nothing without a low-latency config. For example, a target of 3 s and a latency of 5 s
     * give -2, which goes to the catch-up settings; a positive difference goes to the fallback
     * settings.
     */
    private fun adjustLatency() {
        val config = lowLatencyConfig ?: return
        val currentLatency = latency
        val targetLatency = if (targetTime < 0.0) config.targetLatency else targetTime

        val latencyAdjustment = targetLatency - currentLatency
        val adjustmentState = applyLatencyAdjustment(latencyAdjustment, config)

        if (!adjustmentState) {
            playbackService.setVolume(0.0f)
        }
    }

    private fun loadLowLatencyConfig(): LowLatencyConfig? {
        return configService.playerConfig.liveConfig.lowLatencyConfig
    }

    /**
     * For example, a window start of 100 s, a max time shift of 30 s, a tolerance of 1 s and a
     * buffered position of 120 s give 121 < 130, so the window counts as exceeded.
     */
    private fun isDvrWindowExceeded(): Boolean {
        // Without a first timeline window the DVR window counts as exceeded
        val window = getWindowOrNull(exoPlayer.timeline, 0) ?: return true

        val windowStart = window.defaultPositionMs.toSeconds()
        val dvrTolerance = configService.seekToleranceSeconds
        val currentPosition = exoPlayer.bufferedPosition.toSeconds()
        val windowEnd = windowStart + maxTimeShift

        return currentPosition + dvrTolerance < windowEnd
    }

    /**
     * Runs at construction and on each playlist transition, discarding values set through the
     * setters and reloading the player config.
     */
    private fun resetConfig() {
        latencyOffset = 0.0
        lowLatencyConfig = loadLowLatencyConfig()
    }

    /**
     * Cancels any previous playback job so only one runs. On a live stream, each tick corrects
     * speed drift before computing the latency adjustment.
     */
    private fun startAdjustLatencyDuringPlaybackJob() {
        latencyJob?.cancel()
        latencyJob = scope.launch {
            while (isActive) {
                val playbackService = playbackService

                if (playbackService.isLive) {
                    updatePlaybackTime()
                    adjustLatency()
                    checkDvrWindowExceeded()
                }
                delay(25)
            }
        }
    }

    /**
     * While not playing, each tick keeps the target at the current distance from the live edge.
     * Once the DVR window is exceeded, the target is cleared to -1.0 and the job cancels itself.
     */
    private fun startAdjustTargetLatencyJob() {
        targetLatencyJob?.cancel()
        targetLatencyJob = scope.launch {
            while (isActive) {
                if (!isPlaying) {
                    setTargetTime(-liveEdgeProvider.distanceFromLiveEdge)
                }

                if (checkDvrWindowExceeded()) {
                    setTargetTime(0.0)
                    cancel()
                }

                delay(100)
            }
        }
    }

    /**
     * Marks disposal first, so a handler that still runs afterwards does nothing.
     */
    override fun dispose() {
        isDisposed = true
        scope.cancel()
        eventEmitter.off(onPlay)
        eventEmitter.off(onPaused)
        eventEmitter.off(onStallStarted)
        eventEmitter.off(onStallEnded)
        eventEmitter.off(onTimeShift)
        eventEmitter.off(onPlaylistTransition)
        liveEdgeProvider.dispose()
    }

    override fun getCatchupConfig(): LowLatencySynchronizationConfig? = lowLatencyConfig?.catchupConfig

    override fun getCurrentTime(): Double = store.playerStore.playbackTime.value

    /**
     * Live streams report infinity; otherwise the player duration in seconds, or -1.0 while the
     * duration is unset.
     */
    override fun getDuration(): Double {
        if (playbackService.isLive) return Double.POSITIVE_INFINITY

        val duration = exoPlayer.duration
        return if (duration != C.TIME_UNSET) duration.toSeconds() else -1.0
    }

    override fun getFallbackConfig(): LowLatencySynchronizationConfig? = lowLatencyConfig?.fallbackConfig

    override fun getLatency(): Double = -liveEdgeProvider.distanceFromLiveEdge

    override fun getLiveEdgeTime(): Double = liveEdgeProvider.liveEdgeTime

    override fun getMaxTimeShift(): Double = liveEdgeProvider.maxTimeShift

    override fun getTargetLatency(): Double = lowLatencyConfig?.targetLatency ?: -1.0

    override fun getTimeShift(): Double = maxOf(DeadZoneKt.applyDeadZone(liveEdgeProvider.distanceFromLiveEdge), maxTimeShift)

    override fun addListener(playbackService: PlaybackController) {
        this.playbackService = playbackService
    }

    /**
     * Creates a default config when none exists, so the setters work without a live config from
     * the player; resetConfig discards these values.
     */
    override fun setCatchupConfig(catchupConfig: LowLatencySynchronizationConfig) {
        if (lowLatencyConfig == null) lowLatencyConfig = LowLatencyConfig()
        lowLatencyConfig!!.catchupConfig = catchupConfig
    }

    override fun setFallbackConfig(fallbackConfig: LowLatencySynchronizationConfig) {
        if (lowLatencyConfig == null) lowLatencyConfig = LowLatencyConfig()
        lowLatencyConfig!!.fallbackConfig = fallbackConfig
    }

    override fun setTargetLatency(target: Double) {
        val config = lowLatencyConfig
        if (config == null) {
            lowLatencyConfig = LowLatencyConfig(target)
        } else {
            config.targetLatency = target
        }
    }

    /**
     * Moves the target time by the drift that a playback speed other than 1 causes
     * since the last call. Gaps of more than 75 ms between calls are ignored.
     */
    private fun updatePlaybackTime() {
        // For example, 25 ms since the last call at speed 1.2 moves the target by 0.025 - 0.03 =
        // -0.005 s. The first call and long gaps only refresh lastCurrentTime.
        val currentTime = timeProvider.getCurrentTime()
        val duration = currentTime - lastCurrentTime
        lastCurrentTime = currentTime
        if (duration > 75L) return
        val playbackSpeed = this.playbackService.getPlaybackSpeed()
        if (playbackSpeed == 1f) return
        val seconds = duration.toSeconds()
        setTargetTime(targetTime + seconds - playbackSpeed * seconds)
    }

    /**
     * Returns false when nothing was applied: a delta of zero, or lagging behind the target
     * without enough buffer to catch up.
     */
    private fun applyLatencyAdjustment(delta: Double, config: LowLatencyConfig): Boolean {
        return when {
            delta < 0.0 -> {
                val canAdjust = bufferGuard.isEnoughBuffered
                if (canAdjust) applySyncConfig(delta, config.catchupConfig, config) else false
            }

            delta > 0.0 -> applySyncConfig(delta, config.fallbackConfig, config)
            else -> false
        }
    }

    /**
     * The seek threshold is checked before the rate threshold, so a large gap seeks to the target
     * latency and flags isSeeking. For example, a seek threshold of 5, a rate threshold of 0.5 and
     * a delta of 2 take the rate branch.
     */
    private fun applySyncConfig(
        delta: Double,
        syncConfig: LowLatencySynchronizationConfig,
        config: LowLatencyConfig
    ): Boolean {
        val tolerance = delta.absoluteValue
        val shouldAdjustSpeed = syncConfig.playbackRateThreshold < tolerance
        val shouldAdjustLatency = syncConfig.seekThreshold < tolerance

        return when {
            shouldAdjustLatency -> {
                isSeeking = true
                playbackService.timeShift(-config.targetLatency)
                true
            }

            shouldAdjustSpeed -> {
                playbackService.setVolume(syncConfig.playbackRate)
                true
            }

            else -> false
        }
    }

    /**
     * A value of 0.0 becomes -1.0, the marker for no explicit target.
     */
    private fun setTargetTime(value: Double) {
        targetTime = if (value.compareTo(0.0) == 0) -1.0 else value
    }
}
