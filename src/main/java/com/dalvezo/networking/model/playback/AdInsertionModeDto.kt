/*
 * Maps the ad insertion strings in playback JSON to enum constants, each converted to the domain
 * AdInsertionMode of the same name.
 */
package com.dalvezo.networking.model.playback

import com.dalvezo.domain.model.playback.AdInsertionMode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = false)
enum class AdInsertionModeDto : DomainConvertible<AdInsertionMode> {
    @Json(name = "CSAI")
    CSAI,

    @Json(name = "SSAI")
    SSAI,

    @Json(name = "CSAIV2")
    CSAIV2;

    override fun toDomain(): AdInsertionMode {
        return when (this) {
            CSAI -> AdInsertionMode.CSAI
            SSAI -> AdInsertionMode.SSAI
            CSAIV2 -> AdInsertionMode.CSAIV2
        }
    }
}
