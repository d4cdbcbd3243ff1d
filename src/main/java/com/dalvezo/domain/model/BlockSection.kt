/*
 * An immutable section with a title, optional description, assets and playlist source.
 */
package com.dalvezo.domain.model

data class BlockSection(
    val id:String,
    val title:String,
    val description:String?,
    val assets: Assets,
    val source: PlaylistSource
)
