package com.dalvezo.networking.model.config

import a0.DefaultValueFactory
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import f5.DomainConvertible

/**
 * The adapter rejects a missing or null channel id; nothing supplies a default.
 */
@JsonClass(generateAdapter = true)
data class GlobalConfigDto(
    @Json(name = "actionMoviesChannelId") val actionMoviesChannelId: String,
) : DomainConvertible {
    override fun domainFactory(): Any = DefaultValueFactory(2)
}
