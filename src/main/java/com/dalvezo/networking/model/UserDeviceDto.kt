package com.dalvezo.networking.model

import com.dalvezo.domain.model.user.UserDevice
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible
import java.util.Date

@JsonClass(generateAdapter = true)
data class UserDeviceDto(
        @Json(name = "brand") val brand: String?,
        @Json(name = "createdOn") val createdOn: Date,
        @Json(name = "deviceActivationCode") val deviceActivationCode: String?,
        @Json(name = "deviceId") val deviceId: String?,
        @Json(name = "deviceModel") val deviceModel: String?,
        @Json(name = "deviceName") val deviceName: String?,
        @Json(name = "modifiedOn") val modifiedOn: Date,
        @Json(name = "platformId") val platformId: String?,
        @Json(name = "unlinked") val unlinked: Boolean?,
        @Json(name = "unlinkedOn") val unlinkedOn: Date?,
        @Json(name = "userId") val userId: String
) : DomainConvertible<UserDevice> {
    /**
     * Arguments are positional, so their order must follow the UserDevice constructor; unlinkedOn
     * stays nullable, so JSON with neither unlinked nor unlinkedOn yields false and null.
     */
    override fun toDomain(): UserDevice {
        return UserDevice(
                createdOn,
                modifiedOn,
                userId,
                platformId.orEmpty(),
                brand.orEmpty(),
                deviceId.orEmpty(),
                deviceModel.orEmpty(),
                deviceName.orEmpty(),
                deviceActivationCode.orEmpty(),
                unlinked ?: false,
                unlinkedOn
        )
    }
}
