/*
 * Base type that holds the start times, duration and optional epoch offset of a timeline window.
 * Subclasses inherit value equality, a matching hash and a readable text form over these values.
 */
package com.bitmovin.player.time

internal abstract class WindowInformation(
    val windowStartTime: Long,
    val sessionStartTime: Long,
    val localSessionStartTime: Long,
    @get:JvmName("isAreStartTimesSynthesized") val areStartTimesSynthesized: Boolean,
    val duration: Long,
    val elapsedRealTimeEpochOffset: Long?
) {
    // elapsedRealTimeEpochOffset takes no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WindowInformation) return false
        if (windowStartTime != other.windowStartTime) return false
        if (sessionStartTime != other.sessionStartTime) return false
        if (localSessionStartTime != other.localSessionStartTime) return false
        if (areStartTimesSynthesized != other.areStartTimesSynthesized) return false
        return duration == other.duration
    }

    /**
     * Combines the same five fields that equals compares, so equal objects hash alike even when
     * their epoch offsets differ.
     */
    override fun hashCode(): Int {
        var result = windowStartTime.hashCode()
        result = result * 31 + sessionStartTime.hashCode()
        result = result * 31 + localSessionStartTime.hashCode()
        result = result * 31 + areStartTimesSynthesized.hashCode()
        return result * 31 + duration.hashCode()
    }

    /**
     * Unlike equals, the text form includes the epoch offset, so two equal objects can print
     * differently.
     */
    override fun toString(): String =
        "WindowInformation(windowStartTime=$windowStartTime, sessionStartTime=$sessionStartTime, " +
            "localSessionStartTime=$localSessionStartTime, areStartTimesSynthesized=$areStartTimesSynthesized, " +
            "duration=$duration, elapsedRealTimeEpochOffset=$elapsedRealTimeEpochOffset)"
}
