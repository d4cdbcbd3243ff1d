/*
 * Forwards player ad events to an IMA VideoAdPlayerCallback, attaching the AdMediaInfo that the
 * supplied function returns at the moment of each event. Pause and resume times are dropped,
 * destroy is reported as content completion, and progress is sent as a VideoProgressUpdate.
 * Equality and hashing follow the wrapped callback, so adapters around one callback are
 * interchangeable in collections.
 */
package com.bitmovin.player.core

import com.bitmovin.player.core2.TimeUnits
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

internal class ImaAdPlayerCallbackAdapter(
    private val imaCallback: VideoAdPlayer.VideoAdPlayerCallback,
    private val getAdMediaInfo: () -> AdMediaInfo? = { null }
) : AdPlayerListener {

    // Read fresh on every event; with the default supplier each callback receives null.
    private val currentAdMediaInfo: AdMediaInfo?
        get() = getAdMediaInfo()

    override fun onEnded() = imaCallback.onEnded(currentAdMediaInfo)

    override fun onPause(time: Double) = imaCallback.onPause(currentAdMediaInfo)

    override fun onPlay() = imaCallback.onPlay(currentAdMediaInfo)

    override fun onDestroy() = imaCallback.onContentComplete()

    override fun onLoaded() = imaCallback.onLoaded(currentAdMediaInfo)

    override fun onResume(time: Double) = imaCallback.onResume(currentAdMediaInfo)

    override fun onError() = imaCallback.onError(currentAdMediaInfo)

    // Both values go through TimeUnits.secondsToMillisValue before the VideoProgressUpdate is
    // built.
    override fun onAdProgress(position: Double, duration: Double) =
        imaCallback.onAdProgress(
            currentAdMediaInfo,
            VideoProgressUpdate(
                TimeUnits.secondsToMillisValue(position),
                TimeUnits.secondsToMillisValue(duration)
            )
        )

    // An adapter also equals its raw callback, so a collection can match it by the callback
    // itself; the hash below agrees.
    override fun equals(other: Any?): Boolean {
        return if (other is ImaAdPlayerCallbackAdapter) imaCallback == other.imaCallback else imaCallback == other
    }

    override fun hashCode(): Int {
        return imaCallback.hashCode()
    }
}
