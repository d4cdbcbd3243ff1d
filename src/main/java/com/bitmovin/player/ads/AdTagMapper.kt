/*
 * Turns ad sources into AdTag values, either one source at a time or as the fallback tags that
 * follow a scheduled item's current source.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagType

/**
 * With sourceCount 3 and sourceIndex 0, takeLast gets 2, so the last two sources become tags; at
 * sourceIndex 2 it gets 0 and the array is empty.
 */
internal fun ScheduledAdItem.fallbackTags() = buildFallbackTags()

// Tags of the sources that follow the current one.
private fun ScheduledAdItem.buildFallbackTags() = adItem.sources.takeLast(
    n = sourceCount.minus(sourceIndex).minus(1),
)
    .map { adSource -> adSource.toAdTag() }
    .toTypedArray()

internal fun AdSource.toAdTag(type: AdTagType? = null) = createAdTag(
    adSource = this,
    type = type,
)

/**
 * Every source type, Progressive included, maps to Unknown.
 */
private fun tagTypeFor(type: AdSourceType) = when (type) {
    AdSourceType.Ima, AdSourceType.Unknown -> AdTagType.Unknown
    AdSourceType.Progressive -> AdTagType.Unknown
}

/**
 * An explicit type wins; only a null type falls back to tagTypeFor.
 */
private fun createAdTag(
    adSource: AdSource,
    type: AdTagType?,
) = AdTag(
    url = adSource.tag,
    type = type ?: tagTypeFor(adSource.type),
)
