package com.dalvezo.networking.model.config.flags

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import flags.ZombieModeTimeOut
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class ZombieModeTimeOutDto(
    @Json(name = "description")
    val description: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "value")
    val value: Int,
    @Json(name = "requires")
    val requires: Collection<String>?,
) : DomainConvertible<ZombieModeTimeOut> {
    override fun toDomain(): ZombieModeTimeOut {
        return ZombieModeTimeOut(
            description = description,
            type = type,
            requires = requires,
            value = value
        )
    }

}
