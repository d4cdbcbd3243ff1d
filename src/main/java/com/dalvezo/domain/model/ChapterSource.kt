/*
 * Pairs a chapter id and type with a nullable list of breakpoints.
 */
package com.dalvezo.domain.model

data class ChapterSource(
    val id: String,

    val type: String,

    val breakpoints: List<Breakpoint>?
)
