package app.player.ads

import app.player3.PlayerContract
import com.dalvezo.domain.model.playback.ad_marker.AdInfo
import com.dalvezo.domain.model.playback.ad_marker.AdMarkerInfo
import logging.Logger

class DefaultAdMarkerTracker(
    private val player: PlayerContract,
    private val loggerService: Logger
) : AdMarkerTracker {
    private val adMarkers = mutableListOf<AdMarkerInfo>()
    /**
     * Keyed by marker uuid. Breaks already finished are skipped on later passes.
     */
    private val playedAdBreaks = mutableMapOf<String, AdMarkerInfo>()
    private var enabled: Boolean = false
    private var listener: AdEventListener? = null

    private var currentAdBreak: AdMarkerInfo? = null
    private var currentAd: AdInfo? = null

    /**
     * Markers must be sorted by startInSecs, because the loop stops at the first marker that
     * starts in the future.
     */
    override fun checkAdMarkers() {
        if (!enabled) return
        var currentTime = player.currentTime
        for (adMarkerInfo in adMarkers) {
            if (currentTime < adMarkerInfo.startInSecs){
                // short-circuit if we reach a marker that's in the future
                return
            }
            else if (currentTime >= adMarkerInfo.startInSecs && currentTime <= adMarkerInfo.endInSecs){
                // see if the current position is within this ad marker

                if (playedAdBreaks.contains(adMarkerInfo.uuid)){
                    // ad already played before, discard
                    loggerService.d("AdAlready played before, discarding ads: $adMarkerInfo")
                    // Seeking to the break's end skips a break that was already watched.
                    player.seekTo(adMarkerInfo.endInSecs.toDouble())
                    return
                }

                // check if this is a new ad break. otherwise we'll trigger the ad start event each time
                if (currentAdBreak == null) {
                    currentAdBreak = adMarkerInfo
                    // when we enter an ad break, trigger the adBreak start event, and skip ahead to the first ad

                    // have to add additional offset to avoid calculating the incorrect ad
                    val offset = 0.5
                    currentTime = adMarkerInfo.startInSecs + offset
                    player.seekTo(currentTime)
                    listener?.onAdEvent(SsaiAdEvent.SSAIAdBreakStartEvent(adMarkerInfo))
                }

                // Stops at the ad in progress, so at most one progress event is sent per check.
                run adLoop@{
                    adMarkerInfo.ads.forEachIndexed { index, adInfo ->
                        if (currentAd == null) {
                            // check if there is an ad within in the ad marker
                            if (currentTime >= adInfo.startTimeInSeconds && currentTime <= adInfo.endInSecs) {
                                currentAd = adInfo
                                listener?.onAdEvent(SsaiAdEvent.SSAIAdStartEvent(adInfo, adInfo.durationInSecs.toInt()))
                            }
                        }

                        currentAd?.let { prevAd ->
                            if (prevAd.adId == adInfo.adId && currentTime >= adInfo.endInSecs) {
                                listener?.onAdEvent(SsaiAdEvent.SSAIAdEndEvent(prevAd))
                                currentAd = null
                            } else if (prevAd.adId == adInfo.adId){
                                // With endInSecs 150 and currentTime 137.6, this sends 12 after
                                // truncation.
                                var durationInSecs = prevAd.endInSecs - currentTime
                                val adPosition = index + 1
                                listener?.onAdEvent(SsaiAdEvent.SSAIAdEventProgressEvent(durationInSecs.toInt(), prevAd.durationInSecs.toInt(), adPosition, adMarkerInfo.ads.size))
                                return@adLoop
                            }
                        }
                    }
                }
            }

            // check if ad marker has ended
            if (currentAdBreak != null && currentAdBreak!!.uuid == adMarkerInfo.uuid) {
                if (currentTime >= adMarkerInfo.endInSecs) {
                    // Recording the break before clearing state makes later passes seek past it.
                    playedAdBreaks[adMarkerInfo.uuid] = currentAdBreak!!
                    listener?.onAdEvent(SsaiAdEvent.SSAIAdBreakEndEvent(adMarkerInfo))
                    currentAdBreak = null
                    currentAd = null
                }
            }
        }
    }

    override fun setListener(listener: AdEventListener?) {
        this.listener = listener
    }

    /**
     * Replaces the markers wholesale but keeps played breaks and current break state.
     */
    override fun setAdMarkers(adMarkers: List<AdMarkerInfo>) {
        this.adMarkers.clear()
        this.adMarkers.addAll(adMarkers)
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
