/*
 * Maps content-type labels from data to enum constants and marks which kinds can be played
 * directly; parsing falls back to UNKNOWN for any label that matches no value.
 */
package com.dalvezo.domain.model

enum class ContentType(val value: String, val isPlayable: Boolean = false) {
    MOVIE("Movie"),
    FEATURE_FILM("Feature Film", isPlayable = true),
    SERIES("Series"),
    SEASON("Season"),
    EPISODE("Full Episode", isPlayable = true),
    TRAILER("Trailer", isPlayable = true),
    UNKNOWN("unknown");

    val isMovies: Boolean
        get() = this == MOVIE

    val isFeatureFilm: Boolean
        get() = this == FEATURE_FILM

    val isSeries: Boolean
        get() = this == SERIES

    val isEpisode: Boolean
        get() = this == EPISODE

    val isTrailer: Boolean
        get() = this == TRAILER

    val isRecognized: Boolean
        get() = this != UNKNOWN

    companion object {
        /**
         * Matches case-sensitively against value, not the constant name, so "Full Episode" yields
         * EPISODE while "EPISODE" yields UNKNOWN.
         */
        fun parseStringType(stringType: String): ContentType {
            for (contentType in values()) {
                if (contentType.value == stringType)
                    return contentType
            }
            return UNKNOWN
        }
    }
}
