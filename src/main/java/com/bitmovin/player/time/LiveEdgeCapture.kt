/*
 * Records a live-edge position within the session together with the local time of its capture,
 * both derived from one LiveWindowInformation.
 */
package com.bitmovin.player.time

internal data class LiveEdgeCapture(
    val defaultPositionInSession: Long,
    val captureTimestamp: Long
) {
    companion object {
        /**
         * The position is the suggested in-window live edge plus the window duration, and the
         * timestamp is the local session start plus the duration.
         */
        fun fromWindowInformation(windowInformation: LiveWindowInformation) =
            LiveEdgeCapture(
                defaultPositionInSession = windowInformation.suggestedLiveEdgeInWindow +
                    WindowInformationKt.getWindowDuration(windowInformation),
                captureTimestamp = windowInformation.localSessionStartTime + windowInformation.duration
            )
    }
}
