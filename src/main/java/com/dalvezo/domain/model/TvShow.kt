/*
 * Holds an episode and season number, both mutable and defaulting to zero.
 */
package com.dalvezo.domain.model

data class TvShow(
    var episode: Int = 0,
    var season: Int = 0,
)
