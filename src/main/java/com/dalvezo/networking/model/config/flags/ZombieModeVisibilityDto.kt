package com.dalvezo.networking.model.config.flags

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import flags.ZombieModeVisibility
import mapper.DomainConvertible

/**
 * value is a Boolean here, unlike the Int timeouts. description, type and value are required, and
 * requires may be null.
 */
@JsonClass(generateAdapter = true)
data class ZombieModeVisibilityDto(
    @Json(name = "description")
    val description: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "value")
    val value: Boolean,
    @Json(name = "requires")
    val requires: Collection<String>?,
) : DomainConvertible<ZombieModeVisibility> {
    override fun toDomain(): ZombieModeVisibility {
        return ZombieModeVisibility(
            description = description,
            type = type,
            requires = requires,
            value = value
        )
    }
}
