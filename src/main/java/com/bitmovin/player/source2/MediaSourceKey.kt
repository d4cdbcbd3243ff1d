/*
 * Wraps a media source uid as a key, treating android.util.Pair uids as playlist keys and all
 * others as source keys.
 */
package com.bitmovin.player.source2

import android.util.Pair

sealed class MediaSourceKey {

    data class Source(private val uid: Any) : MediaSourceKey()
    data class Playlist(val uid: Any) : MediaSourceKey()

    companion object {
        fun fromUid(uid: Any): MediaSourceKey {
            return if (uid is Pair<*, *>) Playlist(uid) else Source(uid)
        }
    }
}
