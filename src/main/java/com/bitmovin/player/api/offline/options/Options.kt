/*
 * Describes what can be downloaded for a source. OfflineContentOptions groups the entries by kind,
 * and each entry reports its current OfflineOptionEntryState next to an action that can be set.
 * Video and audio entries add their format fields, while text and thumbnail entries add nothing to
 * the base.
 */
package com.bitmovin.player.api.offline.options

import com.bitmovin.player.api.deficiency.exception.IllegalOperationException

/** What can be downloaded of a source, one entry per track or rendition. */
interface OfflineContentOptions {
    val videoOptions: List<VideoOfflineOptionEntry>
    val audioOptions: List<AudioOfflineOptionEntry>
    val textOptions: List<TextOfflineOptionEntry>
    val thumbnailOption: ThumbnailOfflineOptionEntry?
}

interface OfflineOptionEntry {
    val id: String
    val bitrate: Int
    val mimeType: String?
    val codecs: String?
    val language: String?
    val state: OfflineOptionEntryState
    @set:Throws(IllegalOperationException::class)
    var action: OfflineOptionEntryAction?
}

interface VideoOfflineOptionEntry : OfflineOptionEntry {
    val width: Int
    val height: Int
    val frameRate: Float
}

interface AudioOfflineOptionEntry : OfflineOptionEntry {
    val channelCount: Int
    val sampleRate: Int
}

interface TextOfflineOptionEntry : OfflineOptionEntry

interface ThumbnailOfflineOptionEntry : OfflineOptionEntry

enum class OfflineOptionEntryAction {
    Download,
    Delete,
}

enum class OfflineOptionEntryState {
    Downloaded,
    Downloading,
    Suspended,
    NotDownloaded,
    Deleting,
    Failed,
}
