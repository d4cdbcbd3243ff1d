package com.dalvezo.networking.model.config

import config.ConfigGlobals
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

/**
 * The adapter rejects a missing or null channel id; nothing supplies a default.
 */
@JsonClass(generateAdapter = true)
data class GlobalConfigDto(
    @Json(name = "actionMoviesChannelId") val actionMoviesChannelId: String,
    @Json(name = "featureFlags") val featureFlags: FeatureFlagDto?,
) : DomainConvertible<ConfigGlobals> {
    override fun toDomain() = ConfigGlobals(actionMoviesChannelId, featureFlags?.toDomain())
}
