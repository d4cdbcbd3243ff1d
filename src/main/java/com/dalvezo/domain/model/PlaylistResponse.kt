/*
 * Pairs a page's pagination data with its playlist items, which may contain nulls.
 */
package com.dalvezo.domain.model

data class PlaylistResponse(
    val pagination: Pagination,
    val items: List<PlaylistItem?>
)
