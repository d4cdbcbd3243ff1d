package com.bitmovin.player.core

import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.ads.AdPlayerListener as AdsPlayerListener

/**
 * Tells an ads-side listener (ad playback controllers, the ad view, the ad event sender) what
 * PlayerWrapper tells its listeners, under the ads listener's names. It equals the listener it
 * wraps, so the listener can be removed again.
 */
internal class AdsListenerAdapter(private val listener: AdsPlayerListener) : AdPlayerListener {
    override fun onLoad(sourceConfig: SourceConfig) = listener.onAdSourceLoaded(sourceConfig)

    override fun onLoaded() {}

    override fun onPlay() = listener.onAdStarted()

    override fun onPause(time: Double) = listener.onAdPaused()

    override fun onResume(time: Double) = listener.onAdResumed()

    override fun onEnded() = listener.onAdFinished()

    override fun onError() = listener.onAdError()

    override fun onDestroy() {}

    override fun onAdProgress(position: Double, duration: Double) {
        listener.onAdTimeUpdate(position)
        listener.onAdProgress(position, duration)
    }

    override fun onQuartile(quartile: AdQuartile) = listener.onAdQuartile(quartile)

    override fun equals(other: Any?) = other is AdsListenerAdapter && other.listener == listener

    override fun hashCode() = listener.hashCode()
}
