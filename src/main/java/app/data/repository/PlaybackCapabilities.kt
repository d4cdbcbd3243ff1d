/*
 * Answers three synchronous Boolean questions about playback: whether it is available, enabled and
 * premium.
 */
package app.data.repository

interface PlaybackCapabilities {
    fun isAvailable(): Boolean
    fun isEnabled(): Boolean
    fun isPremium(): Boolean
}
