// Stand-in for the analytics collector library (not served): how the collector reads the player.
package com.bitmovin.analytics.adapters

import com.bitmovin.analytics.config.SourceMetadata

interface PlayerAdapter {
    val currentSourceMetadata: SourceMetadata?
}
