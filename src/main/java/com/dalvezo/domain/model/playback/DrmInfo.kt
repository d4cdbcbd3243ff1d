/*
 * Holds an optional DRM URL and certificate, both null by default.
 */
package com.dalvezo.domain.model.playback

data class DrmInfo(
    val url: String? = null,
    val cert: String? = null
)
