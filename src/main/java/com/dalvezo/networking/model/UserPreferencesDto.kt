/*
 * Holds user preference settings as parsed from JSON, every one nullable, and converts them to the
 * domain UserPreferences by replacing each missing value with a fixed default.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.user.UserPreferences
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class UserPreferencesDto(
    @Json(name = "caption") val caption: Boolean?,
    @Json(name = "captionLanguage") val captionLanguage: String?,
    @Json(name = "parentalControl") val parentalControl: Boolean?,
    @Json(name = "parentalControlPin") val parentalControlPin: String?,
    @Json(name = "streamOnWifi") val streamOnWifi: Boolean?,
    @Json(name = "watchListSort") val watchListSort: String?
) : DomainConvertible<UserPreferences> {

    /**
     * Flags default to false and text to an empty string, so the domain object never receives
     * null; e.g. {"caption": null} yields caption = false and captionLanguage = "".
     */
    override fun toDomain(): UserPreferences {
        return UserPreferences(
            parentalControl = parentalControl ?: false,
            parentalControlPin = parentalControlPin ?: "",
            caption = caption ?: false,
            captionLanguage = captionLanguage ?: "",
            watchListSort = watchListSort ?: "",
            streamOnWifi = streamOnWifi ?: false
        )
    }
}
