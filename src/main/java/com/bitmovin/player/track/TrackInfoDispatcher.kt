package com.bitmovin.player.track

import com.bitmovin.player.source2.PeriodId
import da.n1_2
import da.o1_2
import gb.s0_2

/**
 * Helper class for dispatching [o1_2] objects to the given [TrackSelectionListener].
 */
object TrackInfoDispatcher {

    /**
     * Dispatches track groups and selections represented by [trackInfo] via [listener].
     */
    fun dispatchTrackInfo(
        listener: TrackSelectionListener,
        periodId: PeriodId,
        trackInfo: o1_2,
        trackSelection: n1_2,
    ) {
        // Only track groups are dispatched: the listener gets all of them with trackSelection in
        // one call.
        dispatchTrackGroups(
            listener = listener,
            periodId = periodId,
            trackInfo = trackInfo,
            trackSelection = trackSelection,
        )
    }

    private fun dispatchTrackGroups(
        listener: TrackSelectionListener,
        periodId: PeriodId,
        trackInfo: o1_2,
        trackSelection: n1_2,
    ) {
        // Keeps the order of trackInfo.f, one element per entry, so an empty trackInfo.f gives an
        // empty group array.
        val trackGroups = trackInfo.f
            .map { it.f }
            .toTypedArray()
        val trackGroupArray = s0_2(*trackGroups)
        listener.onTracksSelected(periodId, trackGroupArray, trackSelection)
    }
}
