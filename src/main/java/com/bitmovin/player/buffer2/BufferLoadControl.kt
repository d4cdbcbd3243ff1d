/*
 * Extends the engine's default load control with fixed start-up thresholds, and lets the player
 * change some of them, or switch loading off, while playback runs. Setters take seconds and write
 * microseconds straight into the parent's private fields by reflection, so the parent's own
 * loading checks use the new value from their next run on. maxBuffer is read back the same way.
 */
package com.bitmovin.player.buffer2

import com.bitmovin.player.core2.TimeUnits
import com.bitmovin.player.runtime.PlayerUtils
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.upstream.DefaultAllocator

open class BufferLoadControl : DefaultLoadControl(
  DefaultAllocator(TRIM_ON_RESET, INDIVIDUAL_ALLOCATION_SIZE),
  MIN_BUFFER_MS,
  MAX_BUFFER_MS,
  BUFFER_FOR_PLAYBACK_MS,
  BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
  TARGET_BUFFER_BYTES,
  PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS,
  BACK_BUFFER_DURATION_MS,
  RETAIN_BACK_BUFFER_FROM_KEYFRAME
) {
  var maxBuffer: Double
    get() = PlayerUtils.fromMicros(micros("maxBufferUs"))
    set(value) {
      setMicros("maxBufferUs", value)
    }

  fun setBufferForPlayback(value: Double) {
    setMicros("bufferForPlaybackUs", value)
  }

  fun setBufferForPlaybackAfterRebuffer(value: Double) {
    setMicros("bufferForPlaybackAfterRebufferUs", value)
  }

  fun setMinBuffer(value: Double) {
    setMicros("minBufferUs", value)
  }

  /**
   * Read through the parent's public accessor, but written by reflection like the other
   * thresholds.
   */
  var backBufferDuration: Double
    get() = PlayerUtils.fromMicros(backBufferDurationUs)
    set(value) {
      setMicros("backBufferDurationUs", value)
    }

  /**
   * When false, shouldContinueLoading answers false without asking the parent, so no further data
   * is requested until this is set back to true.
   */
  private var loadingEnabled: Boolean = true

  // The engine keeps these thresholds in private final fields; the player changes them while it runs.
  private fun field(name: String) = DefaultLoadControl::class.java.getDeclaredField(name).apply { isAccessible = true }

  private fun micros(name: String): Long = field(name).getLong(this)

  private fun setMicros(name: String, seconds: Double) = field(name).setLong(this, TimeUnits.toMicros(seconds))

  fun setLoadingEnabled(value: Boolean) {
    loadingEnabled = value
  }

  override fun shouldContinueLoading(
    playbackPositionUs: Long,
    bufferedDurationUs: Long,
    playbackSpeed: Float,
  ) = when (loadingEnabled) {
    true -> super.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed)
    false -> false
  }

  companion object {
    private const val TRIM_ON_RESET = true
    private const val INDIVIDUAL_ALLOCATION_SIZE = 65_536
    /**
     * Equal minimum and maximum make the parent aim for a steady 50 s buffer instead of a range.
     */
    private const val MIN_BUFFER_MS = 50_000
    private const val MAX_BUFFER_MS = 50_000
    private const val BUFFER_FOR_PLAYBACK_MS = 2_500
    private const val BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5_000
    /**
     * -1 leaves the byte target to the parent, which derives it from the selected tracks; because
     * time is prioritised over size, the 50 s time thresholds govern loading.
     */
    private const val TARGET_BUFFER_BYTES = -1
    private const val PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS = true
    private const val BACK_BUFFER_DURATION_MS = 0
    private const val RETAIN_BACK_BUFFER_FROM_KEYFRAME = false
  }
}
