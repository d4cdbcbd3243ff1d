/*
 * Mirrors one supported-region JSON object with twelve fields and converts it to
 * SupportedRegionParams. All twelve properties are non-null, so parsing needs every key to be
 * present.
 */
package com.dalvezo.networking.model.config

import mapper.DomainConvertible
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import config.SupportedRegionParams

@JsonClass(generateAdapter = true)
data class SupportedRegionDto(
    @Json(name = "regionCode")
    val regionCode: String,
    @Json(name = "uiTemplateType")
    val uiTemplateType: Int,
    @Json(name = "allowedMaxBitRate")
    val allowedMaxBitRate: String,
    @Json(name = "forcedRegistrationOn")
    val forcedRegistrationOn: Int,
    @Json(name = "languageCode")
    val languageCode: String,
    @Json(name = "maxUnRegBitRate")
    val maxUnRegBitRate: String,
    @Json(name = "allowedMinBitRate")
    val allowedMinBitRate: String,
    @Json(name = "bingeModeExperienceValue")
    val bingeModeExperienceValue: Int,
    @Json(name = "id")
    val id: Int,
    @Json(name = "regionId")
    val regionId: Int,
    @Json(name = "apiHostName")
    val apiHostName: String,
    @Json(name = "step2Enabled")
    val step2Enabled: Int
) : DomainConvertible<SupportedRegionParams> {
    /**
     * Only regionCode and languageCode reach the domain object; the other ten fields are parsed
     * and kept on the DTO but dropped here.
     */
    override fun toDomain() = SupportedRegionParams(regionCode, languageCode)
}
