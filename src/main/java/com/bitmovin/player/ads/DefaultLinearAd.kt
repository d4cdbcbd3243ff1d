/*
 * Immutable linear ad value whose only required field is duration. Width and height default to 0,
 * isLinear to true, and every other field to null, with equality over all fields.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdData
import com.bitmovin.player.api.advertising.LinearAd

internal data class DefaultLinearAd(
    override val width: Int = 0,
    override val height: Int = 0,
    override val duration: Double,
    override val isLinear: Boolean = true,
    override val id: String? = null,
    override val skippableAfter: Double? = null,
    override val mediaFileUrl: String? = null,
    override val clickThroughUrl: String? = null,
    override val data: AdData? = null,
) : LinearAd
