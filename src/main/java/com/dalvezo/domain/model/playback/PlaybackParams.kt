/*
 * Gathers what starting playback needs: an optional playlist item, playback info, an optional
 * VMAP, a start offset and an optional SSAI session.
 */
package com.dalvezo.domain.model.playback

import com.dalvezo.domain.model.PlaylistItem

data class PlaybackParams(
    val playlistItem: PlaylistItem? = null,

    val playbackInfo: PlaybackInfo,

    val isTrailerFromHome: Boolean = false,

    var vmap: String?,

    var startOffset: Double,

    var ssaiSession: SSAISession? = null
)
