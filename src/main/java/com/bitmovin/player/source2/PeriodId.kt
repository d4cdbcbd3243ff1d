package com.bitmovin.player.source2

import android.util.Pair

/**
 * A period of the player's timeline: its uid, the key of the source it belongs to and, when the
 * period lies in a playlist's concatenated timeline (a Pair uid), the key of that playlist entry.
 */
data class PeriodId(val periodUid: Any, val sourceId: MediaSourceKey, val playlistId: MediaSourceKey?) {
    /** The key of the period itself, as the store keeps the active period. */
    val uid: MediaSourceKey get() = MediaSourceKey.fromUid(periodUid)

    companion object {
        @JvmStatic
        fun create(periodUid: Any, uid: Any): PeriodId =
            PeriodId(periodUid, MediaSourceKey.Source(uid), if (periodUid is Pair<*, *>) MediaSourceKey.Playlist(periodUid) else null)
    }
}
