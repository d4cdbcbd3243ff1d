/*
 * Immutable overlay ad value with no duration, where every field has a default: isLinear is false,
 * width and height are 0, and the rest are null.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdData
import com.bitmovin.player.api.advertising.OverlayAd

internal data class DefaultOverlayAd(
    override val width: Int = 0,
    override val height: Int = 0,
    override val isLinear: Boolean = false,
    override val id: String? = null,
    override val mediaFileUrl: String? = null,
    override val clickThroughUrl: String? = null,
    override val data: AdData? = null,
) : OverlayAd
