/*
 * Carries a display style's id and name from JSON; conversion to the domain uses only name, so id
 * has no effect on the result.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.PlaylistDisplayStyle
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class PlaylistDisplayStyleDto(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
) : DomainConvertible<PlaylistDisplayStyle> {
    override fun toDomain(): PlaylistDisplayStyle {
        return PlaylistDisplayStyle.parseStringValue(name)
    }
}
