package com.dalvezo.networking.model.config

import com.dalvezo.networking.model.config.flags.ApsSdkEnabledDto
import com.dalvezo.networking.model.config.flags.MaxZombieModeTimeOutDto
import com.dalvezo.networking.model.config.flags.ZombieModeTimeOutDto
import com.dalvezo.networking.model.config.flags.ZombieModeVisibilityDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import config.FeatureFlags
import flags.ApsSdkEnabled
import flags.MaxZombieModeTimeOut
import flags.ZombieModeTimeOut
import flags.ZombieModeVisibility
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class FeatureFlagDto(
    @Json(name = "zombieModeVisibility")
    val zombieModeVisibility: ZombieModeVisibilityDto?,
    @Json(name = "zombieModeTimeout")
    val zombieModeTimeOut: ZombieModeTimeOutDto?,
    @Json(name = "zombieModeMaxTimeout")
    val maxZombieModeTimeOut: MaxZombieModeTimeOutDto?,
    @Json(name = "apsSdkEnabled")
    val apsSdkEnabled: ApsSdkEnabledDto?,
) : DomainConvertible<FeatureFlags> {
    /**
     * The three zombie-mode flags are rebuilt field by field inside ?.run, so a null DTO skips
     * construction and yields null; for example a payload with only zombieModeTimeout gives
     * FeatureFlags with that one timeout set and the other three null.
     */
    override fun toDomain(): FeatureFlags {
        val zombieModeVisibilityDomain = zombieModeVisibility?.run {
            ZombieModeVisibility(
                value = value,
                description = description,
                type = type,
                requires = requires
            )
        }
        val zombieModeTimeoutDomain = zombieModeTimeOut?.run {
            ZombieModeTimeOut(
                type = type,
                requires = requires,
                value = value,
                description = description
            )
        }
        val maxZombieModeTimeoutDomain = maxZombieModeTimeOut?.run {
            MaxZombieModeTimeOut(
                type = type,
                requires = requires,
                value = value,
                description = description
            )
        }
        return FeatureFlags(
            zombieModeVisibility = zombieModeVisibilityDomain,
            zombieModeTimeOut = zombieModeTimeoutDomain,
            maxZombieModeTimeOut = maxZombieModeTimeoutDomain,
            apsSdkEnabled = apsSdkEnabled?.toDomainModel() as ApsSdkEnabled?
        )
    }
}
