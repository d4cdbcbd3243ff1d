/*
 * Tracks the download state of each stream key of an offline source and turns download callbacks
 * into state changes and notifications. A lazily created OfflineStateStore maps stream keys to
 * OfflineOptionEntryState values. onDownloadChanged moves states forward through
 * OfflineHelpers.resolveState, onDownloadRemoved resets them to NotDownloaded, and
 * updateTrackStates loads them from stored TrackState values. getOptions reads the track groups of
 * period 0 and pairs each stream key with its stored state. getTracks and getSelectedLanguages add
 * one entry per stream key the caller marked for download or deletion, and getOptions throws
 * unless the handler is downloading.
 */
package com.bitmovin.player.download

import android.content.Context
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.core2.ManifestType
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.OfflineMediaSourceKt.createDownloadHelper
import com.bitmovin.player.adaptive.streamKey
import com.bitmovin.player.offline5.AudioOptionEntry
import com.bitmovin.player.offline5.OfflineContentOptionsBase
import com.bitmovin.player.offline5.OfflineContentOptionsImpl
import com.bitmovin.player.offline5.StreamKeyOptionEntry
import com.bitmovin.player.offline5.TextOptionEntry
import com.bitmovin.player.offline5.VideoOptionEntry
import com.bitmovin.player.offline5.OfflineContentOptionsKt.toOptionEntries
import com.bitmovin.player.serialization.TrackState
import com.bitmovin.player.offline.OfflineMediaSourceKt
import com.bitmovin.player.util.ParcelUtil
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.upstream.DataSource

class OfflineDownloadHandler(
    offlineContent: OfflineContent,
    userAgent: String,
    context: Context,
    mimeType: ManifestType
) : OfflineDownloadTask(offlineContent, userAgent, context, mimeType.mimeType) {

    /**
     * Backing field for stateStore. It stays null until the first read, and the same instance is
     * kept from then on; release only clears it and does not drop it.
     */
    private var stateStoreField: OfflineStateStore? = null
    val stateStore
        get() = stateStoreField ?: OfflineStateStore().also { stateStoreField = it }

    private fun getDownloadEntries(options: OfflineContentOptions): List<StreamKey> {
        return OfflineRequestUtils.getEntryKeys(toOptionEntries(options), OfflineOptionEntryAction.Download)
    }

    private fun getDeleteEntries(options: OfflineContentOptions): List<StreamKey> {
        return OfflineRequestUtils.getEntryKeys(toOptionEntries(options), OfflineOptionEntryAction.Delete)
    }

    /**
     * Returns whether resetting changed anything, which onDownloadRemoved uses to decide on a
     * notification. With no stream keys the whole store is cleared, the option state is reset, and
     * true is returned in every case. With keys, the result is true only if at least one key was
     * not NotDownloaded before the reset: keys A (downloaded) and B (NotDownloaded) give true,
     * while two NotDownloaded keys give false.
     */
    private fun resetStreamStates(download: Download): Boolean {
        return if (download.request.streamKeys.isEmpty()) {
            // When the streamKeys are empty, the download could be for a single-track media.
            stateStore.clear()
            offlineOptionState = OfflineOptionEntryState.NotDownloaded
            true
        } else {
            // When the downloaded streamKeys are given, there are multiple tracks and we need to check
            // and reset their state.
            val wasPreviouslyCompletedOrInProgress = download.request.streamKeys.any { streamKey ->
                stateStore.getState(streamKey) != OfflineOptionEntryState.NotDownloaded
            }
            // The check above must run before this loop, because the loop overwrites the states it
            // reads.
            download.request.streamKeys.forEach { streamKey ->
                stateStore.setState(streamKey, OfflineOptionEntryState.NotDownloaded)
            }
            wasPreviouslyCompletedOrInProgress
        }
    }

    /**
     * Applies the request's new download state to each of its stream keys and returns whether any
     * key's state changed. The fallback to option entries calls getOptions, so it throws if the
     * handler is not downloading, and it casts every entry to StreamKeyOptionEntry.
     */
    private fun updateStreamStates(download: Download): Boolean {
        val streamKeys = download.request.streamKeys.ifEmpty {
            // The streamKeys are empty if just a single audio/video track has been downloaded.
            // In this case we can get the stream keys from the option entries.
            toOptionEntries(getOptions()).map { (it as StreamKeyOptionEntry).streamKey }
        }
        var stateChanged = false
        streamKeys.forEach { streamKey ->
            val previousState = stateStore.getState(streamKey)
            val newState = OfflineHelpers.resolveState(previousState, download.state)
            // Once stateChanged is true the comparison is skipped, but setState below still runs
            // for every key, so all keys are updated.
            stateChanged = stateChanged || (previousState != newState)
            stateStore.setState(streamKey, newState)
        }
        return stateChanged
    }

    /**
     * Restores states from stored track states. Entries for which handleTrackState returns true
     * are skipped, and the rest map their stream key to the state decoded from trackId. Entries
     * without a stream key are dropped, and if two entries share a key the later one wins.
     */
    override fun updateTrackStates(trackStates: Array<TrackState?>) {
        trackStates.asSequence()
            .filterNotNull()
            .filter { !handleTrackState(it) }
            .associate { it.state.streamKey to OfflineHelpers.stateFromCode(it.trackId) }
            .filterKeys { it != null }
            .mapKeys { it.key as StreamKey }
            .forEach { (streamKey, state) -> stateStore.setState(streamKey, state) }
    }

    /**
     * Extends the base requests with one request per stream key marked for download. Each request
     * gets its own id from getStreamKeyText, the base uri and mime type, that single stream key,
     * and the serialized offline content as data.
     */
    override fun getTracks(options: OfflineContentOptions): List<DownloadRequest> {
        val additionalStreamKeys = getDownloadEntries(options)

        return super.getTracks(options).toMutableList().apply {
            // Serialized once and shared by every added request.
            val customData = ParcelUtil.marshall(offlineContent)
            additionalStreamKeys.forEach { streamKey ->
                add(
                    DownloadRequest.Builder(getStreamKeyText(streamKey), uri)
                        .setMimeType(downloadType)
                        .setStreamKeys(listOf(streamKey))
                        .setData(customData)
                        .build()
                )
            }
        }
    }

    override fun onDownloadChanged(download: Download) {
        // The base handler sees the change before the stream states are updated.
        super.onDownloadChanged(download)
        OfflineRequestUtils.getLogger().debug("Download changed for ${download.request.id} to ${download.state}")
        // DASH, HLS and SmoothStreaming all track states per stream key, and WebVTT downloads
        // update a single option state. Any other mime type changes nothing and triggers no
        // notification.
        val stateChanged = when (download.request.mimeType) {
            ManifestType.Dash.mimeType, ManifestType.Hls.mimeType
            -> updateStreamStates(download)

            ManifestType.SmoothStreaming.mimeType -> updateStreamStates(download)
            ManifestType.TextMimeType.WebVtt.mimeType -> updateStateFromDownload(download)
            else -> false
        }
        if (stateChanged) {
            // A change that arrives with STATE_COMPLETED does not notify; a change with any other
            // download state calls notifyStopped.
            if (download.state != Download.STATE_COMPLETED) {
                notifyStopped()
            }
        }
    }

    override fun onDownloadRemoved(download: Download) {
        OfflineRequestUtils.getLogger().debug("Download ${download.request.id} removed")
        super.onDownloadRemoved(download)
        val stateChanged = when (download.request.mimeType) {
            ManifestType.Dash.mimeType, ManifestType.Hls.mimeType, ManifestType.SmoothStreaming.mimeType
            -> resetStreamStates(download)

            ManifestType.TextMimeType.WebVtt.mimeType -> this.resetOptionState()
            else -> false
        }

        if (stateChanged) {
            // After a removal that changed something, listeners hear stopped when optionsStore has
            // no tasks left, and progress ready otherwise.
            if (!optionsStore.hasTasks()) {
                notifyStopped()
            } else {
                notifyProgressReady()
            }
        }
    }

    /**
     * Nothing extra is prepared here.
     */
    override fun onPrepareHook() = Unit

    override fun release() {
        super.release()
        // Runs after the base release; reading stateStore here creates an empty store if none
        // existed yet.
        stateStore.clear()
    }

    override fun getOptions(): OfflineContentOptionsBase {
        // Throws IllegalStateException unless isDownloading is true.
        check(isDownloading) { "DownloadHandler not prepared" }
        val thumbnailOption = this.thumbnailOption
        // Only the first period is read, so every stream key built for the options carries period
        // index 0.
        val periodIndex = 0
        val trackGroups = mediaPreparer.getTrackGroups(periodIndex)
        // When the preparer reports no track groups, the content is offered as one task whose
        // state is read from the key StreamKey(0, 0, 0).
        if (trackGroups == TrackGroupArray.EMPTY) {
            return OfflineHelpers.createDownloadTask(
                stateStore.getState(StreamKey(0, 0, 0)),
                thumbnailOption
            )
        }
        val (videoTracks, audioTracks, textTracks) = splitTracksByType(trackGroups, periodIndex)
        return OfflineContentOptionsImpl(
            videoTracks,
            audioTracks,
            textTracks,
            thumbnailOption
        )
    }

    // Builds an option entry for each stream key of the period, split by track type.
    @Synchronized
    private fun splitTracksByType(trackGroups: TrackGroupArray, periodIndex: Int):
        Triple<List<VideoOptionEntry>, List<AudioOptionEntry>, List<TextOptionEntry>> {
        val videos = ArrayList<VideoOptionEntry>()
        val audios = ArrayList<AudioOptionEntry>()
        val texts = ArrayList<TextOptionEntry>()

        // Each entry takes the state stored for its key at this moment, so options built later
        // reflect newer states. Track types other than video, audio and text match no branch and
        // are left out.
        collectFormats(periodIndex, trackGroups).forEach { (streamKey, format) ->
            val stateForKey = stateStore.getState(streamKey)
            when (OfflineRequestUtils.getTrackType(format)) {
                C.TRACK_TYPE_VIDEO -> videos += VideoOptionEntry(
                    format.id,
                    format.bitrate,
                    format.sampleMimeType,
                    format.codecs,
                    format.language,
                    format.width,
                    format.height,
                    format.frameRate,
                    streamKey,
                    stateForKey
                )

                C.TRACK_TYPE_AUDIO -> audios += AudioOptionEntry(
                    format.id,
                    format.bitrate,
                    format.sampleMimeType,
                    format.codecs,
                    format.language,
                    format.channelCount,
                    format.sampleRate,
                    streamKey,
                    stateForKey
                )

                C.TRACK_TYPE_TEXT -> texts += TextOptionEntry(
                    format.id,
                    format.bitrate,
                    format.sampleMimeType,
                    format.codecs,
                    format.language,
                    streamKey,
                    stateForKey
                )
            }
        }
        return Triple(videos, audios, texts)
    }

    /**
     * Collects one format per stream key across all groups and tracks of the period. It skips
     * track types not listed in getTrackPriorities and tracks for which no key can be built.
     */
    @Synchronized
    private fun collectFormats(
        periodIndex: Int,
        trackGroups: TrackGroupArray
    ): Map<StreamKey, Format> {
        // mutableMapOf keeps insertion order, so entries stay in the order their keys were first
        // seen, even when a format is replaced.
        val formats = mutableMapOf<StreamKey, Format>()
        for (groupIndex in 0 until trackGroups.length) {
            val trackGroup = trackGroups[groupIndex]
            for (trackIndex in 0 until trackGroup.length) {
                val format = trackGroup.getFormat(trackIndex)
                val trackType = OfflineRequestUtils.getTrackType(format)
                if (trackType !in OfflineRequestUtils.getTrackPriorities()) continue
                val key = createTrackKey(periodIndex, trackIndex, trackGroup, format) ?: continue
                val existingFormat = formats[key]
                if (existingFormat == null) {
                    formats[key] = format
                } else {
                    // A text format is always replaced, an audio format only by a video format.
                    val existingTrackType = OfflineRequestUtils.getTrackType(existingFormat)
                    // Example: if key K first gets an audio format and a later video format maps
                    // to K, the video replaces it. A later audio or text format would not replace
                    // that audio, and a stored video format is never replaced.
                    if (existingTrackType == C.TRACK_TYPE_TEXT ||
                        (existingTrackType == C.TRACK_TYPE_AUDIO && trackType == C.TRACK_TYPE_VIDEO)
                    ) {
                        formats[key] = format
                    }
                }
            }
        }
        return formats
    }

    @Synchronized
    private fun createTrackKey(
        periodIndex: Int,
        trackIndex: Int,
        trackGroup: TrackGroup,
        format: Format
    ): StreamKey? {
        // Copies the group and stream indices of this key into a new StreamKey with the given
        // period index. When no key can be built the result is null, which makes collectFormats
        // skip the track.
        val streamKey = OfflineRequestUtils.createStreamKey(
            mediaPreparer,
            periodIndex,
            trackGroup,
            trackIndex,
        )
        return if (streamKey != null) {
            StreamKey(
                periodIndex,
                streamKey.groupIndex,
                streamKey.streamIndex,
            )
        } else {
            null
        }
    }

    /**
     * Builds the helper for the handler's uri and download type with the given data source
     * factory.
     */
    override fun createDownloadHelper(
        dataSourceFactory: DataSource.Factory,
        context: Context
    ): DownloadHelper =
        OfflineMediaSourceKt.createUriDownloadHelperWithFactory(uri, downloadType, context, dataSourceFactory)

    /**
     * Adds to the base list the text of each stream key marked for deletion. The text comes from
     * the same getStreamKeyText that getTracks uses for request ids.
     */
    override fun getSelectedLanguages(options: OfflineContentOptions): List<String> {
        val deleteStreamKeys = getDeleteEntries(options)
        return super.getSelectedLanguages(options).toMutableList().apply {
            addAll(deleteStreamKeys.map { getStreamKeyText(it) })
        }
    }

}
