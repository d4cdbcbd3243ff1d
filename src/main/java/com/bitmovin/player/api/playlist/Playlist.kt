package com.bitmovin.player.api.playlist

import com.bitmovin.player.api.source.Source

/** The sources a player plays one after the other. */
data class PlaylistConfig @JvmOverloads constructor(
    val sources: List<Source>,
    val options: PlaylistOptions = PlaylistOptions(),
)

/** The playlist of a player: its sources, seeking across them, adding and removing. */
interface PlaylistApi {
    val sources: List<@JvmWildcard Source>

    fun seek(source: Source, time: Double)

    fun add(source: Source, index: Int)

    fun add(source: Source)

    fun remove(source: Source)

    fun remove(index: Int)
}
