/*
 * Holds an activation code from the server and maps it to the domain ActivationCode, keeping only
 * the code and an adjusted expiry.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.ActivationCode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible
import java.util.Date
import java.util.TimeZone

@JsonClass(generateAdapter = true)
data class ActivationCodeDto(
    @Json(name = "code") val code: String,
    @Json(name = "codeType") val codeType: String,
    @Json(name = "brand") val brand: String,
    @Json(name = "expires") val expires: Date,
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "deviceModel") val deviceModel: String,
    @Json(name = "platformId") val platformId: String
) : DomainConvertible<ActivationCode> {
    override fun toDomain(): ActivationCode {
        // Shift the UTC expiry into the device's current local time.
        val timeZone = TimeZone.getDefault().getOffset(System.currentTimeMillis())
        // The offset is the default zone's offset in milliseconds at the current moment, so in a
        // zone at UTC+2 the expiry moves 7,200,000 ms later.
        val date = Date(expires.time + timeZone)
        return ActivationCode(code, date)
    }
}
