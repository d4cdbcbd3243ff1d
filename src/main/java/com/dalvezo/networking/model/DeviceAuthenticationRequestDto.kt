package com.dalvezo.networking.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds a device id and an activation code, both serialized as strings under keys of the same
 * names.
 */
@JsonClass(generateAdapter = true)
data class DeviceAuthenticationRequestDto(
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "deviceActivationCode") val deviceActivationCode: String
)
