package com.dalvezo.domain.model.playback.ad_marker

/**
 * Represents an ad inside the pod
 */
data class AdPodInfo(
    val adId: String,
    val adParameters: String,
    val adSystem: String,
    val title: String,
    val creativeId: String,
    val durationInSecs: Float,
    val startTimeInSeconds: Float
) {
    /**
     * position of this ad inside the pod
     */
    var position: Int = 0

    /**
     * position of the parent ad-marker
     */
    var positionParentAdMarker: Int = 0

    /**
     * end time of this ad expressed in seconds
     */
    val endInSecs : Float
        get() = startTimeInSeconds + durationInSecs

    /**
     * end time of this ad expressed in milliseconds
     */
    fun endTimeInMillis() = (endInSecs * 1000).toLong()

    /**
     * start time of this ad expressed in milliseconds
     */
    fun startTimeInMillis() = (startTimeInSeconds * 1000).toLong()
}
