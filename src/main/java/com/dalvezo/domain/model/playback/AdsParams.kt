package com.dalvezo.domain.model.playback

/**
 * The ad parameters of the config, in the order of the config's fields (site, att, visitorId,
 * ... osv); placeholders in them are filled per playback.
 */
data class AdsParams(
    val site: String?,
    val att: String?,
    val visitorId: String?,
    val platform: String?,
    val os: String?,
    val ifa: String?,
    val rating: String?,
    val profileName: String?,
    val apsParams: String?,
    val isLat: String?,
    val appName: String?,
    val appVersion: String?,
    val irisParams: String?,
    val countryCode: String?,
    val deviceId: String?,
    val deviceModel: String?,
    val vcid2: String?,
    val dmk: String?,
    val bndl: String?,
    val playerWidth: String?,
    val playerHeight: String?,
    val ccpa: String?,
    val coppaStatus: String?,
    val mediaId: String?,
    val rokuParams: String?,
    val genre: String?,
    val domain: String?,
    val rowName: String?,
    val osv: String?
)
