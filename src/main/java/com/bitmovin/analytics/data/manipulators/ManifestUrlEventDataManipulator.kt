/*
 * Fills the manifest URLs of an analytics event. The m3u8 and mpd URLs come from the player's
 * current source metadata when the adapter has any, and from the analytics config otherwise. Only
 * non-null URLs are written, so a value already on the event is kept when its source has none.
 */
package com.bitmovin.analytics.data.manipulators

import com.bitmovin.analytics.BitmovinAnalyticsConfig
import com.bitmovin.analytics.adapters.PlayerAdapter
import com.bitmovin.analytics.config.SourceMetadata
import com.bitmovin.analytics.data.EventData

internal open class ManifestUrlEventDataManipulator(
    private val playerAdapter: PlayerAdapter,
    private val bitmovinAnalyticsConfig: BitmovinAnalyticsConfig
) : EventDataManipulator {
    override fun manipulate(data: EventData) {
        val currentSourceMetadata: SourceMetadata? = playerAdapter.currentSourceMetadata
        // Source metadata wins outright: when it exists the config is never read. For example,
        // metadata with only m3u8Url set and a config with mpdUrl leaves data.mpdUrl untouched.
        if (currentSourceMetadata != null) {
            if (currentSourceMetadata.m3u8Url != null) {
                data.m3u8Url = currentSourceMetadata.m3u8Url
            }
            if (currentSourceMetadata.mpdUrl != null) {
                data.mpdUrl = currentSourceMetadata.mpdUrl
            }
        } else {
            if (bitmovinAnalyticsConfig.m3u8Url != null) {
                data.m3u8Url = bitmovinAnalyticsConfig.m3u8Url
            }
            if (bitmovinAnalyticsConfig.mpdUrl != null) {
                data.mpdUrl = bitmovinAnalyticsConfig.mpdUrl
            }
        }
    }
}
