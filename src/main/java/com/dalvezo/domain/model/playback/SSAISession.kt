/*
 * Pairs an SSAI stream's manifest URL with its tracking URL.
 */
package com.dalvezo.domain.model.playback

data class SSAISession(
    val manifestUrl: String,
    val trackingUrl: String
)
