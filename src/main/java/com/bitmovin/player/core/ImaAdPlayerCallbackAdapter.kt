package com.bitmovin.player.core

import com.bitmovin.player.ads.AdPlayerListener
import com.bitmovin.player.core2.TimeUnits
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

internal class ImaAdPlayerCallbackAdapter(
    private val imaCallback: VideoAdPlayer.VideoAdPlayerCallback,
    private val getAdMediaInfo: () -> AdMediaInfo? = { null }
) : AdPlayerListener {

    // Read on every callback, so each event carries whatever media info the supplier returns at
    // that moment.
    private val currentAdMediaInfo: AdMediaInfo?
        get() = getAdMediaInfo()

    override fun onAdStarted() = imaCallback.onEnded(currentAdMediaInfo)

    override fun onAdTimeUpdate(time: Double) = imaCallback.onPause(currentAdMediaInfo)

    override fun onAdFinished() = imaCallback.onPlay(currentAdMediaInfo)

    override fun onAdResumed() = imaCallback.onContentComplete()

    override fun onAdError() = imaCallback.onLoaded(currentAdMediaInfo)

    override fun onAdSkipped(time: Double) = imaCallback.onResume(currentAdMediaInfo)

    override fun onAdPaused() = imaCallback.onError(currentAdMediaInfo)

    // Position and duration arrive in seconds and go through TimeUnits before building the IMA
    // progress update.
    override fun onAdProgress(position: Double, duration: Double) =
        imaCallback.onAdProgress(
            currentAdMediaInfo,
            VideoProgressUpdate(
                TimeUnits.secondsToMillisValue(position),
                TimeUnits.secondsToMillisValue(duration)
            )
        )

    // An adapter compares equal to the IMA callback it wraps, and hashCode matches, so the raw
    // callback can be used to find it in collections.
    override fun equals(other: Any?): Boolean {
        return imaCallback == other
    }

    override fun hashCode(): Int {
        return imaCallback.hashCode()
    }
}
