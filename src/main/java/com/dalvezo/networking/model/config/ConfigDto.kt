package com.dalvezo.networking.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import config.AppConfig
import domain.DomainConvertible
import globals.ConfigGlobals

@JsonClass(generateAdapter = true)
data class ConfigDto(
    @Json(name = "global") val global: GlobalConfigDto,
    @Json(name = "device") val device: DeviceConfigDto
) : DomainConvertible<AppConfig> {
    /**
     * The "global" object must be present for parsing to succeed, yet its contents never reach
     * AppConfig.
     */
    override fun toDomainModel(): AppConfig {
        return AppConfig(
            ConfigGlobals(2),
            device.toDomainModel()
        )
    }
}
