package com.dalvezo.domain.model.playback.ad_marker

import java.util.UUID

/**
 * Model class regarding Ad marker
 *
 * @param start Ad start time in milliseconds
 * @param duration Amount of time it should run, in milliseconds
 * @param ads Full list of ads within this break, each with its own timings
 * @param uuid Each ad marker should have own identifier
 */
data class AdMarkerInfo(val start: Float, val duration: Float = 0f, val ads: List<AdInfo> = emptyList(), val uuid: String = UUID.randomUUID().toString()) {

  /**
   * Converts milliseconds to seconds, e.g. start 90500 gives 90.5.
   */
  val startInSecs: Float
    get() = start / 1000

  val durationInSecs: Float
    get() = duration / 1000

  /**
   * Both terms are already seconds; a default duration of 0 makes end equal start.
   */
  val endInSecs: Float
    get() = startInSecs + durationInSecs
}
