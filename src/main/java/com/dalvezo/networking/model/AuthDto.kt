/*
 * Holds the token response fields and maps them one to one onto the domain UserToken, keeping
 * expiresIn as a string.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.user.UserToken
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class AuthDto(
    @Json(name = "accessToken")
    val accessToken: String,
    @Json(name = "expiresIn")
    val expiresIn: String,
    @Json(name = "refreshToken")
    val refreshToken: String
) : DomainConvertible<UserToken> {
    /**
     * The arguments are named, so listing refreshToken before expiresIn here cannot mix up the
     * values.
     */
    override fun toDomain(): UserToken {
        return UserToken(
            accessToken = accessToken,
            refreshToken = refreshToken,
            expiresIn = expiresIn
        )
    }
}
