/*
 * Immutable record of a playlist source: its id, name, two URLs and content id.
 */
package com.dalvezo.domain.model

data class PlaylistSource(
    val id: Long,
    val name: String,
    val url: String,
    val urlV2: String,
    val contentId: String
)
