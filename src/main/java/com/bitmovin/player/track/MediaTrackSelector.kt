/*
 * Each setter looks up the requested id among the entries currently held in the store's source
 * state. It then dispatches a SourceAction carrying the match and this selector's sourceId.
 * Lookups use firstOrNull, so if several entries share an id, the first one wins.
 */
package com.bitmovin.player.track

import com.bitmovin.player.audio3.AudioQualityService
import com.bitmovin.player.quality.VideoQualitySource
import com.bitmovin.player.source3.SourceAction
import com.bitmovin.player.source3.SourceStore2
import com.bitmovin.player.source3.audioQualities
import com.bitmovin.player.source3.audioTracks
import com.bitmovin.player.source3.subtitleTracks
import com.bitmovin.player.source3.videoQualities
import com.bitmovin.player.subtitle2.SubtitleService

/**
 * Turns the track and quality choices made for one source, given by id, into store actions. An id
 * the source does not offer changes nothing; "auto" selects automatic quality and "off" (or null)
 * no subtitle.
 */
internal class MediaTrackSelector(
    private val sourceId: String,
    private val store: SourceStore2,
) {
    fun setAudioTrack(trackId: String) {
        // A null audio track list returns early just like an unknown id, so nothing is dispatched.
        val track = store.sourceStore.audioTracks?.firstOrNull { it.id == trackId } ?: return
        store.dispatch(SourceAction.SetPreferredAudioTrack(sourceId, track))
    }

    fun setAudioQuality(qualityId: String) {
        // The auto entry is matched by id before the list lookup. It is therefore selected even
        // when the quality list is null or does not contain it.
        val quality = if (qualityId == AudioQualityService.AUTO_QUALITY.id) {
            AudioQualityService.AUTO_QUALITY
        } else {
            store.sourceStore.audioQualities?.firstOrNull { it.id == qualityId } ?: return
        }
        store.dispatch(SourceAction.SetPreferredAudioQuality(sourceId, quality))
    }

    fun setVideoQuality(qualityId: String) {
        val quality = if (qualityId == VideoQualitySource.AUTO_QUALITY.id) {
            VideoQualitySource.AUTO_QUALITY
        } else {
            store.sourceStore.videoQualities?.firstOrNull { it.id == qualityId } ?: return
        }
        // Video dispatches SetSelectedVideoQuality, while audio uses SetPreferredAudioQuality.
        store.dispatch(SourceAction.SetSelectedVideoQuality(sourceId, quality))
    }

    fun setSubtitleTrack(trackId: String?) {
        // Both null and the NONE id map to a null track. For example, "off" dispatches
        // SetSelectedSubtitleTrack(sourceId, null).
        val track = if (trackId == null || trackId == SubtitleService.NONE.id) {
            null
        } else {
            // subtitleTracks is read without ?., so unlike the audio and quality lists it is typed
            // non-null.
            store.sourceStore.subtitleTracks.firstOrNull { it.id == trackId } ?: return
        }
        store.dispatch(SourceAction.SetSelectedSubtitleTrack(sourceId, track))
    }
}
