/*
 * Holds the two URLs returned for an SSAI session; both are required JSON strings.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SSAISessionDto(
    @param:Json(name = "manifestUrl") val manifestUrl: String,
    @param:Json(name = "trackingUrl") val trackingUrl: String,
)
