/*
 * Converts ExoPlayer Tracks into a TrackGroupArray and passes it to a TrackSelectionListener,
 * together with the period id and timeline.
 */
package com.bitmovin.player.track

import com.bitmovin.player.source2.PeriodId
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.TrackGroupArray
/**
 * Helper class for dispatching [Tracks] objects to the given [TrackSelectionListener].
 */
object TrackInfoDispatcher {

    /**
     * Dispatches track groups and selections represented by [trackInfo] via [listener].
     */
    fun dispatchTrackInfo(
        listener: TrackSelectionListener,
        periodId: PeriodId,
        trackInfo: Tracks,
        trackSelection: Timeline,
    ) {
        // Forwards every argument unchanged; the Timeline is handed on as the trackSelection
        // argument.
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
        trackInfo: Tracks,
        trackSelection: Timeline,
    ) {
        // Each Tracks group wraps a media TrackGroup. Unwrapping keeps the group order, and an
        // empty Tracks gives an empty TrackGroupArray.
        val trackGroups = trackInfo.groups
            .map { it.mediaTrackGroup }
            .toTypedArray()
        val trackGroupArray = TrackGroupArray(*trackGroups)
        listener.onTracksSelected(periodId, trackGroupArray, trackSelection)
    }
}
