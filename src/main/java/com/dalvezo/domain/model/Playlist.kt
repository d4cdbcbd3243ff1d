/*
 * Models one playlist as a content list of PlaylistItem entries; items is mutable and starts null,
 * so it can be filled in after the playlist is built.
 */
package com.dalvezo.domain.model

import app.content.hero.Genre
import com.dalvezo.domain.model.base.BaseContentList

data class Playlist(
    val position: Int,
    val type: String,
    val source: PlaylistSource,
    var items: List<PlaylistItem>? = null,
    val genre: Genre?,
    override val id: String,
    override val title: String,
    override val displayStyle: PlaylistDisplayStyle
) : BaseContentList<PlaylistItem>
