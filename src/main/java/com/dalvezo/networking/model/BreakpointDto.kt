/*
 * Describes one breakpoint read from JSON and reduces it to the domain Breakpoint, which keeps
 * only the start time in seconds. smpteStart and showAdBefore are dropped during conversion.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.Breakpoint
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class BreakpointDto(
    @Json(name = "smpteStart")
    val smpteStart: String,

    @Json(name = "startInSeconds")
    val startInSeconds: Double,

    @Json(name = "showAdBefore")
    val showAdBefore: Boolean
) : DomainConvertible<Breakpoint> {

    override fun toDomain(): Breakpoint {
        return Breakpoint(startInSeconds = startInSeconds)
    }
}
