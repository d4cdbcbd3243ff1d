// Stand-in for the analytics collector library (not served): a source's analytics metadata.
package com.bitmovin.analytics.config

data class SourceMetadata @JvmOverloads constructor(
    val m3u8Url: String? = null,
    val mpdUrl: String? = null,
)
