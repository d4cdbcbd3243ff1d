package com.bitmovin.player.offline5

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.google.android.exoplayer2.offline.StreamKey
/**
 * Bitrate is always -1; mime type, codecs and language are always null.
 */
internal class OfflineTrackOption(
    id: String?,
    trackKey: StreamKey = StreamKey(0, 0, 0),
    state: OfflineOptionEntryState,
) : BaseOfflineOptionEntry(id, -1, null, null, null, trackKey, state),
    ThumbnailOptionEntry
