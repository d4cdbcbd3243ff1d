/*
 * Closed set of seek notifications: an initial marker, a playhead seek, or a time shift in
 * doubles, the last two carrying an origin.
 */
package com.bitmovin.player.playback

internal sealed class SeekEvent {

    object Initial : SeekEvent()

    data class Seek(
        val from: PlayheadPosition,
        val to: PlayheadPosition,
        val origin: SeekOrigin,
    ) : SeekEvent()

    data class TimeShift(
        val from: Double,
        val to: Double,
        val origin: SeekOrigin,
    ) : SeekEvent()
}
