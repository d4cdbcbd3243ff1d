/*
 * Describes one ad with its start and duration in seconds; the end is their sum.
 */
package com.dalvezo.domain.model.playback.ad_marker

data class AdInfo(val adId: String, val adSystem: String, val title: String, val creativeId: String, val durationInSecs: Float, val startTimeInSeconds: Float) {

  val endInSecs: Float 
    get() = startTimeInSeconds + durationInSecs
}
