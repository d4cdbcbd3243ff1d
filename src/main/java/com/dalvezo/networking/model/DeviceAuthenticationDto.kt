package com.dalvezo.networking.model

import com.dalvezo.domain.model.DeviceCodeResponse
import com.dalvezo.domain.model.user.UserToken
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

/**
 * Holds the auth and user parts of a device sign-in response and merges them into a single
 * DeviceCodeResponse.
 */
@JsonClass(generateAdapter = true)
data class DeviceAuthenticationDto(
    @Json(name = "auth") val authDto: AuthDto,
    @Json(name = "user") val userDto: UserDto
) : DomainConvertible<DeviceCodeResponse> {
    override fun toDomain(): DeviceCodeResponse {
        val user = userDto.toDomain()
        // Only the access token, refresh token and expiry are copied from AuthDto into a new
        // UserToken.
        return DeviceCodeResponse(
            user,
            UserToken(
                accessToken = authDto.accessToken,
                refreshToken = authDto.refreshToken,
                expiresIn = authDto.expiresIn
            )
        )
    }
}
