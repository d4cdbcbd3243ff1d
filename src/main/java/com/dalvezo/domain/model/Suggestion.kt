/*
 * Wraps a single suggestion string in a data class, giving value equality.
 */
package com.dalvezo.domain.model

data class Suggestion(
        val item: String,
)
