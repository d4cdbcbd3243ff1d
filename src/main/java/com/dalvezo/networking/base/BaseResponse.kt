/*
 * Models a JSON response envelope: path, version, status and timestamp as strings, a payload of
 * type T, and an optional nested error object.
 */
package com.dalvezo.networking.base

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseResponse<T>(
    @Json(name = "path") val path: String,
    @Json(name = "version") val version: String,
    @Json(name = "status") val status: String,
    @Json(name = "timestamp") val timestamp: String,
    @Json(name = "data") val data: T,
    @Json(name = "error") val error: ErrorResponse?
)
