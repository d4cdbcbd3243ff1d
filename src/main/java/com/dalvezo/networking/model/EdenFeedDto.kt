/*
 * Holds one titled feed section and its list of tiles, parsed by Moshi.
 */
package com.dalvezo.networking.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class EdenFeedDto(
    val title: String,
    val tiles: List<EdenFeedItemDto>
)
