/*
 * Declares one callback that receives the whole list of ad markers.
 */
package com.dalvezo.domain.model.playback.ad_marker

interface AdMarkerHandler {
  fun setAdMarkers(adMakers: List<AdMarkerInfo>)
}
