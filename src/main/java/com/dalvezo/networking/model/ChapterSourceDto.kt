/*
 * Carries a chapter source with required id and type strings and an optional breakpoints list, and
 * converts it to the domain ChapterSource.
 */
package com.dalvezo.networking.model

import com.dalvezo.domain.model.Breakpoint
import com.dalvezo.domain.model.ChapterSource
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import mapper.DomainConvertible

@JsonClass(generateAdapter = true)
data class ChapterSourceDto(
        @Json(name = "id")
        val id: String,
        @Json(name = "type")
        val type: String,
        @Json(name = "breakpoints")
        val breakpoints: List<BreakpointDto>?
) : DomainConvertible<ChapterSource> {

    /**
     * A null breakpoints list stays null rather than becoming empty, and each entry that is
     * present is reduced to a Breakpoint built from its startInSeconds.
     */
    override fun toDomain() = ChapterSource(
            id,
            type,
            breakpoints?.map { breakpoint ->
                    Breakpoint(breakpoint.startInSeconds) }
    )
}
