package com.dalvezo.networking.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import config.DeviceParams
import mapper.DomainConvertible

/**
 * The generated adapter requires every non-null property; only adsParams, vMapTemplate,
 * supportedRegions and bidderConfig may be absent or null in the JSON.
 */
@JsonClass(generateAdapter = true)
data class DeviceConfigDto(
    @Json(name = "bmeValue") val bmeValue: Int,
    @Json(name = "partnerName") val partnerName: String,
    @Json(name = "forcedRegistrationOn") val forcedRegistrationOn: Int,
    @Json(name = "ssaiConfigEnabled") val ssaiConfigEnabled: Int,
    @Json(name = "adsParams") val adsParams: AdsConfigDto?,
    @Json(name = "bidderConfigEnabled") val bidderConfigEnabled: Int,
    @Json(name = "vMapTemplate") val vMapTemplate: String?,
    @Json(name = "maxVideoResolution") val maxVideoResolution: Int,
    @Json(name = "enforceDrm") val enforceDrm: Int,
    @Json(name = "platformId") val platformId: String,
    @Json(name = "supportedRegions") val supportedRegions: List<SupportedRegionDto>?,
    @Json(name = "partnerId") val partnerId: String,
    @Json(name = "bidderConfig") val bidderConfig: BidderConfigDto?,
    @Json(name = "enableIris") val enableIris: Int
) : DomainConvertible<DeviceParams> {
    /**
     * None of the integer fields reach DeviceParams.
     */
    override fun toDomain(): DeviceParams {
        // Optional nested sections use safe calls, so a null adsParams or bidderConfig yields null
        // rather than a converted object, while vMapTemplate passes through unchanged.
        return DeviceParams(
            partnerId,
            platformId,
            partnerName,
            adsParams?.toDomain(),
            bidderConfig?.toDomain(),
            vMapTemplate,
            // A null list stays null and an empty one stays empty.
            supportedRegions?.map { it.toDomain() }
        )
    }
}
