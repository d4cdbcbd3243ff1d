/*
 * Describes a single ad: its content, timing, identity, title, advertiser and creative.
 */
package com.dalvezo.domain.model

data class AdInfo(
    val contentId: String,
    val duration: Double,
    val id: String?,
    val length: Double,
    val position: String?,
    val title: String?,
    val advertiser: String,
    val creative: String,
)
