/*
 * Describes IMA ad breaks and IMA ad data as read-only interfaces that add IMA and VAST details to
 * the generic ad types. ImaAdBreak inherits from both AdBreak and ImaAdBreakConfig. One object
 * therefore carries the scheduled break, with its ads and schedule time, and the configuration it
 * came from, with the tag and its fallback tags.
 */
package com.bitmovin.player.api.advertising.ima

import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdData
import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.vast.AdPricing
import com.bitmovin.player.api.advertising.vast.AdSurvey
import com.bitmovin.player.api.advertising.vast.AdSystem
import com.bitmovin.player.api.advertising.vast.Advertiser
import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.MediaFileDeliveryType

/**
 * Extends AdConfig, so every IMA break config also has a nullable replaceContentDuration.
 */
interface ImaAdBreakConfig : AdConfig {
    val id: String
    val position: String
    val skippableAfter: Double?
    val tag: AdTag
    val fallbackTags: Array<AdTag>
}

interface ImaAdBreak : AdBreak, ImaAdBreakConfig {
    /**
     * Nullable, so an ad break can report that it has no fallback index at all.
     */
    val currentFallbackIndex: Int?
}

interface ImaAdData : AdData {
    val adTitle: String?
    val adSystem: AdSystem?
    val wrapperAdIds: Array<String>
    val adDescription: String?
    val advertiser: Advertiser?
    val apiFramework: String?
    val creative: Creative?
    val mediaFileId: String?
    val delivery: MediaFileDeliveryType?
    val codec: String?
    val minSuggestedDuration: Double?
    val pricing: AdPricing?
    val survey: AdSurvey?
    val dealId: String?
    val traffickingParameters: String?
}
