package com.dalvezo.domain.model.playback

/**
 * The ad parameters of the config, in the order of the config's fields (site, att, visitorId,
 * ... osv); placeholders in them are filled per playback.
 */
data class AdsParams(
    val rawParamA: String?,
    val rawParamB: String?,
    val rawParamC: String?,
    val rawParamD: String?,
    val rawParamE: String?,
    val rawParamF: String?,
    val rawParamG: String?,
    val rawParamH: String?,
    val rawParamI: String?,
    val rawParamJ: String?,
    val rawParamK: String?,
    val rawParamL: String?,
    val rawParamM: String?,
    val rawParamN: String?,
    val rawParamO: String?,
    val rawParamP: String?,
    val rawParamQ: String?,
    val rawParamR: String?,
    val rawParamS: String?,
    val rawParamT: String?,
    val rawParamU: String?,
    val rawParamV: String?,
    val rawParamW: String?,
    val rawParamX: String?,
    val rawParamY: String?,
    val rawParamZ: String?,
    val rawParamA2: String?,
    val rawParamB2: String?,
    val rawParamC2: String?
)
