package com.bitmovin.player.casting.data.caf

import com.bitmovin.player.drm2.DrmType

/**
 * The custom data a Cast (CAF) receiver gets with each media item: DRM, the source metadata and
 * the credential flags of its requests. Serialized to JSON by the shared serializer.
 */
data class MediaInfoCustomData(
    val drm: CafDrmConfig?,
    val metadata: Map<String, String>?,
    val options: CafSourceOptions,
)

/** How the receiver reaches its licenses: the DRM system, license URL, headers and credentials flag. */
data class CafDrmConfig(
    val system: DrmType,
    val licenseUrl: String,
    val headers: Map<String, String>?,
    val withCredentials: Boolean,
)

/** Whether the receiver sends segment and manifest requests with credentials. */
data class CafSourceOptions(
    val withCredentials: Boolean,
    val manifestWithCredentials: Boolean,
)
