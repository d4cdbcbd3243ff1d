/*
 * Names the three display styles a playlist can use and maps text labels onto them.
 */
package com.dalvezo.domain.model

enum class PlaylistDisplayStyle {
    STANDARD,
    DETAILS,
    ORIGINAL;

    companion object {
        // Unrecognised values fall back to STANDARD
        fun parseStringValue(str: String): PlaylistDisplayStyle {
            // Matching is exact and case-sensitive, so "original display" yields STANDARD.
            return when (str) {
                "Original Display" -> ORIGINAL
                "Details Display" -> DETAILS
                else -> STANDARD
            }
        }
    }
}
