/*
 * Holds the parsed global and device config sections and converts both into one AppConfig.
 */
package com.dalvezo.networking.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import config.AppConfig
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class ConfigDto(
    @Json(name = "global") val global: GlobalConfigDto,
    @Json(name = "device") val device: DeviceConfigDto
) : DomainConvertible<AppConfig> {
    override fun toDomain(): AppConfig {
        // Both sections are non-null, so parsing fails when either key is missing.
        return AppConfig(
            global.toDomain(),
            device.toDomain()
        )
    }
}
