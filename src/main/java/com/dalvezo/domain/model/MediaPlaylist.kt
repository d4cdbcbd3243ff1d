/*
 * Playlist of PlaylistItem entries, shown in STANDARD style unless another is given.
 */
package com.dalvezo.domain.model

import com.dalvezo.domain.model.base.BaseContentList

data class MediaPlaylist(
    override val id: String,
    override val title: String,
    override val displayStyle: PlaylistDisplayStyle = PlaylistDisplayStyle.STANDARD
) : BaseContentList<PlaylistItem>
