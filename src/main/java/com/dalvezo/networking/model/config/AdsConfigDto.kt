package com.dalvezo.networking.model.config

import com.dalvezo.domain.model.playback.AdsParams
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

/**
 * Every property is nullable and has no default, so a key missing from the JSON leaves that value
 * null instead of failing the parse.
 */
@JsonClass(generateAdapter = true)
data class AdsConfigDto(
    @Json(name = "site") val site: String?,
    @Json(name = "att") val att: String?,
    @Json(name = "visitorId") val visitorId: String?,
    @Json(name = "platform") val platform: String?,
    @Json(name = "os") val os: String?,
    @Json(name = "ifa") val ifa: String?,
    @Json(name = "rating") val rating: String?,
    @Json(name = "profileName") val profileName: String?,
    @Json(name = "apsParams") val apsParams: String?,
    @Json(name = "isLat") val isLat: String?,
    @Json(name = "name") val appName: String?,
    @Json(name = "appVersion") val appVersion: String?,
    @Json(name = "irisParams") val irisParams: String?,
    @Json(name = "countryCode") val countryCode: String?,
    @Json(name = "did") val deviceId: String?,
    @Json(name = "deviceModel") val deviceModel: String?,
    @Json(name = "vcid2") val vcid2: String?,
    @Json(name = "dmk") val dmk: String?,
    @Json(name = "bndl") val bndl: String?,
    @Json(name = "playerWidth") val playerWidth: String?,
    @Json(name = "playerHeight") val playerHeight: String?,
    @Json(name = "ccpa") val ccpa: String?,
    @Json(name = "coppaStatus") val coppaStatus: String?,
    @Json(name = "mediaId") val mediaId: String?,
    @Json(name = "rokuParams") val rokuParams: String?,
    @Json(name = "genre") val genre: String?,
    @Json(name = "domain") val domain: String?,
    @Json(name = "rowName") val rowName: String?,
    @Json(name = "osv") val osv: String?
) : DomainConvertible<AdsParams> {
    /**
     * Copies all 29 values across unchanged, with no defaults or checks, so nulls reach AdsParams
     * as they are.
     */
    override fun toDomain(): AdsParams {
        // Arguments bind by position and all have the type String?, so a reordering here or in
        // AdsParams compiles without error and silently swaps values; keep the two orders matched.
        return AdsParams(
            site,
            att,
            visitorId,
            platform,
            os,
            ifa,
            rating,
            profileName,
            apsParams,
            isLat,
            appName,
            appVersion,
            irisParams,
            countryCode,
            deviceId,
            deviceModel,
            vcid2,
            dmk,
            bndl,
            playerWidth,
            playerHeight,
            ccpa,
            coppaStatus,
            mediaId,
            rokuParams,
            genre,
            domain,
            rowName,
            osv
        )
    }

}
