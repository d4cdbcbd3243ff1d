/*
 * Lists movies and series, each with its lowercase string value.
 */
package com.dalvezo.domain.model

enum class ContentCategory(val value: String) {
    MOVIES("movies"),
    SERIES("series")
}
