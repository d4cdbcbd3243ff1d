/*
 * Models an IMA ad break that can be built from explicit values, from a ScheduledAdItem, or by
 * copying an ImaAdBreakConfig. Every secondary constructor ends in the primary one. The primary
 * constructor hands the config fields to ImaAdBreakConfigImpl and keeps scheduleTime,
 * currentFallbackIndex and ads on this class.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagType
import com.bitmovin.player.api.advertising.ima.ImaAdBreak
import com.bitmovin.player.api.advertising.ima.ImaAdBreakConfig

/**
 * Each instance built without ads gets its own new empty list, exposed only as a read-only List.
 */
internal class DefaultImaAdBreak(
    id: String,
    override val scheduleTime: Double,
    replaceContentDuration: Double?,
    fallbackTags: Array<AdTag>,
    position: String,
    skippableAfter: Double?,
    tag: AdTag,
    override val currentFallbackIndex: Int?,
    override val ads: List<Ad> = mutableListOf(),
) : ImaAdBreakConfigImpl(
    id,
    position,
    skippableAfter,
    tag,
    fallbackTags,
    replaceContentDuration,
),
    ImaAdBreak {

    /**
     * Builds a break with no fallback tags, replacement duration, skip offset or fallback index.
     */
    constructor(
        id: String,
        scheduleTime: Double,
        position: String,
        tag: AdTag,
    ) : this(
        id = id,
        scheduleTime = scheduleTime,
        replaceContentDuration = null,
        fallbackTags = emptyArray(),
        position = position,
        skippableAfter = null,
        tag = tag,
        currentFallbackIndex = null,
    )

    /**
     * The config and the fallback index both come from the item, and the given schedule time
     * passes through resolveScheduleTime before it is stored.
     */
    constructor(
        scheduledAdItem: ScheduledAdItem,
        scheduleTime: Double,
        type: AdTagType?,
    ) : this(
        imaAdBreakConfig = ImaAdBreakConfigImpl(scheduledAdItem, type),
        scheduleTime = scheduledAdItem.resolveScheduleTime(scheduleTime),
        currentFallbackIndex = scheduledAdItem.computeFallbackIndex(),
    )

    /**
     * Copies every config field, while ads keeps its default empty list.
     */
    constructor(
        imaAdBreakConfig: ImaAdBreakConfig,
        scheduleTime: Double,
        currentFallbackIndex: Int?,
    ) : this(
        id = imaAdBreakConfig.id,
        scheduleTime = scheduleTime,
        replaceContentDuration = imaAdBreakConfig.replaceContentDuration,
        fallbackTags = imaAdBreakConfig.fallbackTags,
        position = imaAdBreakConfig.position,
        skippableAfter = imaAdBreakConfig.skippableAfter,
        tag = imaAdBreakConfig.tag,
        currentFallbackIndex = currentFallbackIndex,
    )

    /**
     * For sourceIndex 2 the break is on the second fallback, so the index is 1.
     */
    companion object {
        // The first source has no fallback index; later sources are counted from zero.
        private fun ScheduledAdItem.computeFallbackIndex(): Int? =
            if (sourceIndex == 0) null else sourceIndex - 1
    }
}
