package com.dalvezo.networking.model

import com.dalvezo.domain.model.user.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible
import java.util.Date

/**
 * userPreferences is non-null, so parsing fails when it is missing or null, as it does for
 * createdOn, modifiedOn and userId.
 */
@JsonClass(generateAdapter = true)
data class UserDto(
        @Json(name = "birthday") val birthday: Date?,
        @Json(name = "brandOrigin") val brandOrigin: String?,
        @Json(name = "ccpaOptIn") val ccpaOptIn: Boolean?,
        @Json(name = "createdOn") val createdOn: Date,
        @Json(name = "email") val email: String?,
        @Json(name = "externalId") val externalId: String?,
        @Json(name = "firstName") val firstName: String?,
        @Json(name = "gender") val gender: String?,
        @Json(name = "lastName") val lastName: String?,
        @Json(name = "marketingOptIn") val marketingOptIn: Boolean?,
        @Json(name = "modifiedOn") val modifiedOn: Date,
        @Json(name = "phone") val phone: String?,
        @Json(name = "platformOrigin") val platformOrigin: String?,
        @Json(name = "status") val status: String?,
        @Json(name = "userDevices") val userDevices: List<UserDeviceDto>?,
        @Json(name = "userId") val userId: String,
        @Json(name = "userPreferences") val userPreferences: UserPreferencesDto,
        @Json(name = "userType") val userType: String?
) : DomainConvertible<User> {
    override fun toDomain(): User {
        return User(
                createdOn,
                modifiedOn,
                userId,
                userType.orEmpty(),
                email.orEmpty(),
                firstName.orEmpty(),
                lastName.orEmpty(),
                phone.orEmpty(),
                birthday, gender.orEmpty(),
                externalId.orEmpty(),
                marketingOptIn ?: false,
                ccpaOptIn ?: false,
                platformOrigin.orEmpty(),
                brandOrigin.orEmpty(),
                status.orEmpty(),
                userDevices?.map(UserDeviceDto::toDomain) ?: emptyList(),
                userPreferences.toDomain()
        )
    }
}
