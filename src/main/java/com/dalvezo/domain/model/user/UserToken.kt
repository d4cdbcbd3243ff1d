/*
 * Immutable holder for an access and refresh token pair, with expiry kept as a String.
 */
package com.dalvezo.domain.model.user

data class UserToken(
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: String
)
