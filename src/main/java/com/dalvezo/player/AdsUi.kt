/*
 * Draws the ad overlay: a countdown number, a progress ring and an "Ad x of y" label. Two entry
 * points drive it: onAdEvent for IMA events and onAdStateChanged for SSAI states, and both write
 * the same three views. Showing the overlay brings it to the front and gives it focus. onAdEvent
 * keeps the last AdsManager it receives, and skipOrDiscardAdBreak acts on that manager when the
 * countdown cannot be shown.
 */
package com.dalvezo.player

import app.player.ads.SsaiAdEvent
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.dalvezo.essentials.widget.CircularProgressBar
import com.jalvalor.androidtv.R
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import app.player2.HiltConstraintPlayerLayout
import app.data.repository.AppConfig
import java.util.Locale

/**
 * Ad overlay that shows countdown, progress ring and "Ad x of y" from either IMA events or
 * SsaiAdEvent states.
 */
class AdsUi(context: Context, attrs: AttributeSet) :
    HiltConstraintPlayerLayout(context, attrs, 0, R.style.Player_AdUi_Root) {

    lateinit var deviceInfoUseCase: AppConfig

    /**
     * Each onAdEvent call overwrites this, including with null. The SSAI path's skip calls
     * therefore act on whatever manager the last IMA event left, and do nothing if it is null.
     */
    var adsManager: AdsManager? = null

    /**
     * The lookups are lazy because the children exist only after inflate runs in init.
     */
    private val countdownProgressBar by lazy { findViewById<CircularProgressBar>(R.id.countdownProgressBar) }
    private val countdownText by lazy { findViewById<TextView>(R.id.countdownText) }
    private val numeration by lazy { findViewById<TextView>(R.id.numeration) }

    init {
        inflate(context, R.layout.view_ads_ui, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (hasFocus()) {
            clearFocus()
        }
    }

    /**
     * Showing the overlay puts it above its siblings and takes focus. onDetachedFromWindow gives
     * that focus back when the overlay is removed.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            bringToFront()
            requestFocus()
        }
    }

    fun onAdEvent(event: AdEvent, manager: AdsManager?) {
        when (event.type) {
            // Only the text is cleared, so a label hidden for a one-ad pod stays hidden until new
            // pod info arrives.
            AdEvent.AdEventType.AD_BREAK_STARTED -> numeration.text = null
            AdEvent.AdEventType.STARTED -> this.visibility = View.VISIBLE
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> this.visibility = View.GONE
            else -> Unit
        }

        val ad: Ad? = event.ad
        val info = ad?.adPodInfo
        if (info != null) {
            // A one-ad pod hides the label, but its text is still updated.
            numeration.isVisible = info.totalAds > 1
            numeration.text = String.format(
                Locale.US,
                "Ad %d of %d",
                info.adPosition,
                info.totalAds
            )
        }

        adsManager = manager
        val progress: VideoProgressUpdate? = manager?.adProgress
        // With durationMs 30000 and currentTimeMs 12500, elapsedPercent is 41 and remainingSeconds
        // is 17, since both use truncating integer division. The negative branch is reached only
        // once the current time passes the duration.
        if (progress != null && progress.durationMs > 0 && progress.currentTimeMs >= 0) {
            val elapsedPercent: Int = (progress.currentTimeMs * 100 / progress.durationMs).toInt()
            val remainingSeconds: Int = ((progress.durationMs - progress.currentTimeMs) / 1000).toInt()
            if (remainingSeconds >= 0) {
                countdownProgressBar.setProgress(elapsedPercent)
                countdownText.text = remainingSeconds.toString()
            } else {
                skipOrDiscardAdBreak()
            }
        } else {
            // With no usable progress, the ring is reset to empty and the countdown shows the ad's
            // full length in whole seconds. A negative length is shown as 0.
            if (ad != null) {
                countdownProgressBar.setProgress(0)
                val duration = ad.duration.toInt()
                countdownText.text = duration.coerceAtLeast(0).toString()
                // Trigger skip/discard if no progress from this ad event and the ad duration is bogus
                if (duration < 0) {
                    skipOrDiscardAdBreak()
                }
            }
        }
    }

    fun onAdStateChanged(adEvent: SsaiAdEvent) {
        when (adEvent) {
            is SsaiAdEvent.SSAIAdBreakStartEvent -> {
                numeration.text = null
            }
            is SsaiAdEvent.SSAIAdEventProgressEvent -> {
                setVisibility(View.VISIBLE)

                val remainingSeconds = adEvent.durationInSecs
                val adDuration = adEvent.adDuration
                // With durationInSecs 10 and adDuration 40, remainingPercent is 25 and the ring is
                // set to 75, so the ring fills as time runs out.
                val remainingPercent = remainingSeconds * 100 / adDuration

                if (remainingSeconds >= 0) {
                    countdownProgressBar.setProgress(100 - remainingPercent)
                    countdownText.text = remainingSeconds.toString()
                } else {
                    skipOrDiscardAdBreak()
                }

                numeration.isVisible = adEvent.totalAds > 1
                numeration.text = String.format(
                    Locale.US,
                    "Ad %d of %d",
                    adEvent.adPosition,
                    adEvent.totalAds
                )
            }
            is SsaiAdEvent.SSAIAdBreakEndEvent -> {
                setVisibility(View.GONE)
            }
            else -> Unit
        }
    }

    /**
     * It skips only when the current ad is skippable and is not the last in its pod. For example,
     * ad 2 of 3 is skipped, while ad 3 of 3 discards the rest of the break. Missing pod info gives
     * 0 < 0, so the break is discarded.
     */
    fun skipOrDiscardAdBreak() {
        val info = adsManager?.currentAd?.getAdPodInfo()
        val skippable = adsManager?.currentAd?.isSkippable ?: false
        val totalAds = info?.totalAds ?: 0
        if ((info?.adPosition ?: 0) < totalAds && skippable) {
            adsManager?.skip()
        } else {
            adsManager?.discardAdBreak()
        }
    }
}
