/*
 * Models the error object of a response: a message, a type and an integer code.
 */
package com.dalvezo.networking.base

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
    @Json(name = "message") val message: String,
    @Json(name = "type") val type: String,
    @Json(name = "code") val code: Int
)
