package app.player.ads

import com.dalvezo.domain.model.playback.ad_marker.AdInfo
import com.dalvezo.domain.model.playback.ad_marker.AdMarkerInfo

sealed class AdEvent2{
    data class SSAIAdBreakStartEvent(
        val adMarkerInfo: AdMarkerInfo
    ): AdEvent2()
    data class SSAIAdBreakEndEvent(
        val adMarkerInfo: AdMarkerInfo
    ): AdEvent2()
    /**
     * durationInSecs is whole seconds left in the current ad. adPosition is one-based out of
     * totalAds.
     */
    data class SSAIAdEventProgressEvent(
        val durationInSecs: Int,
        val adDuration: Int,
        val adPosition: Int,
        val totalAds: Int
    ): AdEvent2()
    data class SSAIAdStartEvent(val adInfo: AdInfo, val durationInSecs: Int): AdEvent2()
    data class SSAIAdEndEvent(val adInfo: AdInfo): AdEvent2()
}
