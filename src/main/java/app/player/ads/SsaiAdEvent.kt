/*
 * Events sent to AdEventListener as playback enters, moves through and leaves ad breaks and the
 * individual ads inside them.
 */
package app.player.ads

import com.dalvezo.domain.model.playback.ad_marker.AdInfo
import com.dalvezo.domain.model.playback.ad_marker.AdMarkerInfo

sealed class SsaiAdEvent{
    data class SSAIAdBreakStartEvent(
        val adMarkerInfo: AdMarkerInfo
    ): SsaiAdEvent()
    data class SSAIAdBreakEndEvent(
        val adMarkerInfo: AdMarkerInfo
    ): SsaiAdEvent()
    /**
     * In DefaultAdMarkerTracker, durationInSecs is the truncated time left in the ad, so 12.7
     * seconds left gives 12, and adPosition counts from 1.
     */
    data class SSAIAdEventProgressEvent(
        val durationInSecs: Int,
        val adDuration: Int,
        val adPosition: Int,
        val totalAds: Int
    ): SsaiAdEvent()
    /**
     * durationInSecs carries the ad's full length, truncated to whole seconds.
     */
    data class SSAIAdStartEvent(val adInfo: AdInfo, val durationInSecs: Int): SsaiAdEvent()
    data class SSAIAdEndEvent(val adInfo: AdInfo): SsaiAdEvent()
}
