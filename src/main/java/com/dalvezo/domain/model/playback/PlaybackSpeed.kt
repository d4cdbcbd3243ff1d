package com.dalvezo.domain.model.playback

/**
 * @property value pauses when value is 0f, rewinds (moves backwards through time) when value
 * is negative value, and normal play back when value is 1f
 */
enum class PlaybackSpeed(val value: Float) {
    PAUSED(0f),
    NORMAL(1f),
    /**
     * The only constant with a negative value, and therefore the only rewind speed.
     */
    REWINDING(-1f)
}
