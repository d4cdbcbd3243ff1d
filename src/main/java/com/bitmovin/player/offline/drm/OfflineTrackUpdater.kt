/*
 * Keeps the per-content file of track states in step with download requests. Each public call
 * posts a task to the given handler, and the task reads the stored states, edits them and writes
 * them back. A request's mime type picks how its stream keys become persistable keys, and those
 * keys decide which stored states are dropped or replaced. Both calls go through the same file, so
 * they depend on the handler running the tasks one at a time.
 */
package com.bitmovin.player.offline.drm

import android.os.Handler
import com.bitmovin.player.core2.ManifestType
import com.bitmovin.player.core2.ManifestType.TextMimeType
import com.bitmovin.player.core2.ManifestType.VideoMimeType
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline4.OfflineDownloaderFactory
import com.bitmovin.player.offline4.OfflineContentFilesKt.getContentDataFile
import com.bitmovin.player.serialization.Persistable
import com.bitmovin.player.serialization.ProgressiveSourceType
import com.bitmovin.player.serialization.ThumbSourceType
import com.bitmovin.player.serialization.TrackState
import com.bitmovin.player.serialization.TrackStateStore
import com.bitmovin.player.adaptive.DashSourceType as DashStreamKey
import com.bitmovin.player.adaptive.HlsSourceType as HlsStreamKey
import com.bitmovin.player.adaptive.SmoothSourceType as SmoothStreamKey
import java.io.IOException
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.StreamKey

internal class OfflineTrackUpdater(
    private val ioHandler: Handler
) {
    /**
     * Schedules a task to remove the tracks described by the download request from the track states.
     */
    fun removeTracks(offlineContent: OfflineContent, offlineDownload: Download) {
        // The whole read-edit-write cycle runs as one handler message, so tasks queued by
        // removeTracks and addTracks run one after another and do not interleave their reads and
        // writes.
        ioHandler.post {
            val fileStorage: TrackStateStore = TrackStateStore(getContentDataFile(offlineContent))

            val streamKeysToRemove = createStreamKeys(offlineDownload)

            try {
                val storedTrackStates = fileStorage.loadTrackStates(*OfflineDownloaderFactory.downloaderFactories).toMutableList()
                // An empty key list comes from an unrecognised mime type or from an adaptive
                // request without stream keys, and in both cases every stored state is removed,
                // not none.
                when {
                    streamKeysToRemove.isEmpty() -> storedTrackStates.clear()
                    else -> storedTrackStates.removeAll { trackState -> trackState.state in streamKeysToRemove }
                }
                fileStorage.saveTrackStates(*storedTrackStates.toTypedArray())
            } catch (e: IOException) {
                // A failed load or save is only printed, so no caller is told that the stored
                // states were not updated.
                e.printStackTrace()
            }
        }
    }

    /**
     * Schedules a task to add the tracks described by the download request to the track states.
     */
    fun addTracks(offlineContent: OfflineContent, offlineDownload: Download) {
        ioHandler.post {
            val fileStorage: TrackStateStore = TrackStateStore(getContentDataFile(offlineContent))

            val newTrackStates = createTrackStates(offlineDownload)

            try {
                val storedTrackStates = fileStorage.loadTrackStates(*OfflineDownloaderFactory.downloaderFactories)
                    .toMutableList()
                    .let { trackStates ->
                        when {
                            // With no new states to merge, the code adds nothing and gives every
                            // stored entry the download's state as its trackId.
                            newTrackStates.isEmpty() -> trackStates.apply { forEach { it.trackId = offlineDownload.state } }
                            else -> excludeTracks(trackStates, newTrackStates)
                        }
                    }

                fileStorage.saveTrackStates(*storedTrackStates.toTypedArray())
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each key is paired with the download's current state, so all new entries of one request
     * share that state.
     */
    private fun createTrackStates(offlineDownload: Download) = createStreamKeys(offlineDownload)
        .map { streamKey -> TrackState(streamKey, offlineDownload.state) }

    /**
     * DASH keys keep the period index, while HLS and Smooth keys keep only the group and stream
     * index. MP4 and WebVTT requests ignore their stream keys and always map to a single fixed
     * key.
     */
    private fun createStreamKeys(offlineDownload: Download): List<Persistable<*>> = with(offlineDownload) {
        when (request.mimeType) {
            ManifestType.Dash.mimeType -> request.streamKeys.map { streamKey -> streamKey.toDashKey() }
            ManifestType.Hls.mimeType -> request.streamKeys.map { streamKey -> streamKey.toHlsKey() }
            ManifestType.SmoothStreaming.mimeType -> request.streamKeys.map { streamKey -> streamKey.toSmoothKey() }
            VideoMimeType.Mp4.mimeType -> listOf(ProgressiveSourceType())
            TextMimeType.WebVtt.mimeType -> listOf(ThumbSourceType())
            else -> emptyList()
        }
    }

    /**
     * The stored list is edited in place and returned. Entries whose state equals a new entry's
     * are dropped, and the new entries are added at the end. For example, stored [A, B] and new
     * [B'] give [A, B'], where B' carries the download's current state.
     */
    private fun excludeTracks(trackStates: MutableList<TrackState>, newTrackStates: List<TrackState>): List<TrackState> = trackStates.apply {
        removeAll { oldTrackState ->
            newTrackStates.any { newTrackState -> oldTrackState.state == newTrackState.state }
        }
        addAll(newTrackStates)
    }

    /**
     * Each conversion copies the indices it needs and takes the quality from getStreamQuality
     * applied to the same key.
     */
    companion object {
        /**
         * Converts a [StreamKey] stream key to a [HlsStreamKey].
         */
        fun StreamKey.toHlsKey(): HlsStreamKey = HlsStreamKey(groupIndex, streamIndex, StreamKeyUtilsKt.getStreamQuality(this))

        /**
         * Converts a [StreamKey] stream key to a [DashStreamKey].
         */
        fun StreamKey.toDashKey(): DashStreamKey = DashStreamKey(periodIndex, groupIndex, streamIndex, StreamKeyUtilsKt.getStreamQuality(this))

        /**
         * Converts a [StreamKey] stream key to a [SmoothStreamKey].
         */
        fun StreamKey.toSmoothKey(): SmoothStreamKey = SmoothStreamKey(groupIndex, streamIndex, StreamKeyUtilsKt.getStreamQuality(this))
    }
}
