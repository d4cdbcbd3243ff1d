/*
 * Describes a caption track; with every default, it is disabled with blank track number.
 */
package com.dalvezo.domain.model

data class CaptionInfo(
    val language: String? = null,
    val trackname: String? = null,
    val tracknumber: String = "",
    val enabled: Boolean = false
)
