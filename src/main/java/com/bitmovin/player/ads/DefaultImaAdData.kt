/*
 * Holds the VAST metadata that IMA reports for one ad, with every field optional. Equality
 * compares all fields and takes the wrapper ad id array by content. The hash uses only that array,
 * which stays consistent with equals.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.ima.ImaAdData
import com.bitmovin.player.api.advertising.vast.AdPricing
import com.bitmovin.player.api.advertising.vast.AdSurvey
import com.bitmovin.player.api.advertising.vast.AdSystem
import com.bitmovin.player.api.advertising.vast.Advertiser
import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.MediaFileDeliveryType

/**
 * Equality is overridden because the generated one would compare the array by identity. Instances
 * that differ in title, pricing or any other field compare unequal.
 */
internal data class DefaultImaAdData(
    override val adTitle: String? = null,
    override val adSystem: AdSystem? = null,
    override val wrapperAdIds: Array<String> = emptyArray(),
    override val adDescription: String? = null,
    override val advertiser: Advertiser? = null,
    override val apiFramework: String? = null,
    override val creative: Creative? = null,
    override val mediaFileId: String? = null,
    override val delivery: MediaFileDeliveryType? = null,
    override val codec: String? = null,
    override val minSuggestedDuration: Double? = null,
    override val pricing: AdPricing? = null,
    override val survey: AdSurvey? = null,
    override val mimeType: String? = null,
    override val bitrate: Int? = null,
    override val minBitrate: Int? = null,
    override val maxBitrate: Int? = null,
    override val dealId: String? = null,
    override val traffickingParameters: String? = null,
) : ImaAdData {
    // All fields take part in equality; the wrapper ad ids are compared by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes makes null and any other ImaAdData implementation unequal to
        // this one.
        if (javaClass != other?.javaClass) return false

        // The class check above means this cast cannot fail.
        other as DefaultImaAdData

        // Two separate arrays holding the same ids in the same order pass this check; the same ids
        // in another order do not.
        if (!wrapperAdIds.contentEquals(other.wrapperAdIds)) return false
        if (adTitle != other.adTitle || adSystem != other.adSystem) return false
        if (adDescription != other.adDescription || advertiser != other.advertiser) return false
        if (apiFramework != other.apiFramework || creative != other.creative) return false
        if (mediaFileId != other.mediaFileId || delivery != other.delivery) return false
        if (codec != other.codec || minSuggestedDuration != other.minSuggestedDuration) return false
        if (pricing != other.pricing || survey != other.survey) return false
        if (mimeType != other.mimeType || bitrate != other.bitrate) return false
        if (minBitrate != other.minBitrate || maxBitrate != other.maxBitrate) return false
        if (dealId != other.dealId || traffickingParameters != other.traffickingParameters) return false

        return true
    }

    /**
     * Equal instances always have content-equal wrapper ids and so the same hash. Instances that
     * differ only in other fields, such as two with empty arrays but different titles, share a
     * hash too.
     */
    override fun hashCode(): Int {
        return wrapperAdIds.contentHashCode()
    }
}
