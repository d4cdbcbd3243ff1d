/*
 * Holds one feed tile parsed from JSON; the snake_case keys map through @Json names, while title
 * and tmsId use their property names as keys.
 */
package com.dalvezo.networking.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class EdenFeedItemDto(
    val title: String,
    @Json(name = "image_ratio") val imageRatio: String,
    @Json(name = "image_url") val imageUrl: String,
    @Json(name = "action_data") val actionData: String,
    @Json(name = "is_playable") val isPlayable: Boolean,
    val tmsId: String
)
