/*
 * The top-level feed response, wrapping the list of feed sections.
 */
package com.dalvezo.networking.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class EdenFeedResponse(val sections: List<EdenFeedDto>)
