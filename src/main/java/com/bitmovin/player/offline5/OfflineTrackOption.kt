package com.bitmovin.player.offline5

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.google.android.exoplayer2.offline.StreamKey
/**
 * Status is always -1; errorReason, bitrate and disabledTypeIds are always null.
 */
internal class OfflineTrackOption(
    id: String?,
    trackKey: StreamKey = StreamKey(0, 0, 0),
    state: OfflineOptionEntryState,
) : BaseOfflineOptionEntry(id = id, status = -1, errorReason = null, bitrate = null, disabledTypeIds = null, trackKey = trackKey, state = state),
    ThumbnailOptionEntry
