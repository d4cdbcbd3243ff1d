package com.bitmovin.player.core

import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.source.SourceConfig

/**
 * What PlayerWrapper tells about the ad it plays, from the wrapped player's events: IMA's video
 * ad player callbacks (see ImaAdPlayerCallbackAdapter). Times are in seconds.
 */
interface AdPlayerListener {
    fun onLoad(sourceConfig: SourceConfig) {}

    fun onLoaded()

    fun onPlay()

    fun onPlaying(time: Double) {}

    fun onPause(time: Double)

    fun onResume(time: Double)

    fun onEnded()

    fun onError()

    fun onDestroy()

    fun onDetach() {}

    fun onAdProgress(position: Double, duration: Double)

    fun onQuartile(quartile: AdQuartile) {}
}
