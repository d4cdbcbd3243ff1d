/*
 * Request body for an SSAI session: ad parameters plus a reporting mode that defaults to "server"
 * when omitted.
 */
package com.dalvezo.networking.model

import com.dalvezo.networking.model.config.AdsConfigDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SSAISessionRequestBodyDto(
    @param:Json(name = "adsParams") val adsParams: AdsConfigDto,
    @param:Json(name = "reportingMode") val reportingMode: String = "server",
)
