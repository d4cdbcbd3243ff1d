/*
 * Contract for comparing playback position with ad markers and reporting ad events to a listener.
 */
package app.player.ads

import com.dalvezo.domain.model.playback.ad_marker.AdMarkerInfo

interface AdMarkerTracker {

    fun setAdMarkers(adMarkers: List<AdMarkerInfo>)

    fun setEnabled(enabled: Boolean)

    fun setListener(listener: AdEventListener?)

    fun checkAdMarkers()
}
