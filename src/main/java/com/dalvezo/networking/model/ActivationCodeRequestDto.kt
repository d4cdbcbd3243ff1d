/*
 * Serialised as a JSON object with deviceId, deviceModel and codeType keys, all required non-null
 * strings.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivationCodeRequestDto(
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "deviceModel") val deviceModel: String,
    @Json(name = "codeType") val codeType: String
)
