/*
 * Converts an IMA SDK ad into the player's own ad model. Linear ads become DefaultLinearAd and all
 * others DefaultOverlayAd, and both carry DefaultImaAdData metadata. The optional SourceConfig
 * supplies the media file URL and delivery type, so both stay null when it is null. convertAd is
 * the only non-private entry point, and it delegates to createAd.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.vast.AdSurvey
import com.bitmovin.player.api.advertising.vast.AdSystem
import com.bitmovin.player.api.advertising.vast.Advertiser
import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.MediaFileDeliveryType
import com.bitmovin.player.api.advertising.vast.UniversalAdId
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.google.ads.interactivemedia.v3.api.Ad
import org.slf4j.LoggerFactory
/**
 * Created lazily, so the logger is only obtained the first time a click-through extraction fails.
 */
private val logger by lazy { LoggerFactory.getLogger("ImaAdBuilder") }

private fun createAd(ad: Ad, config: SourceConfig?): com.bitmovin.player.api.advertising.Ad {
    return if (ad.isLinear) createLinearAd(ad, config) else createNonLinearAd(ad, config)
}

private fun createLinearAd(ad: Ad, config: SourceConfig?): DefaultLinearAd {
    return DefaultLinearAd(
        width = ad.vastMediaWidth,
        height = ad.vastMediaHeight,
        duration = ad.duration,
        id = ad.adId,
        skippableAfter = if (ad.skipTimeOffset == -1.0) null else ad.skipTimeOffset,
        mediaFileUrl = config?.url,
        clickThroughUrl = extractClickThroughUrl(ad),
        data = createAdMetadata(ad, config),
    )
}

private fun createNonLinearAd(ad: Ad, config: SourceConfig?): DefaultOverlayAd {
    return DefaultOverlayAd(
        width = ad.width,
        height = ad.height,
        id = ad.adId,
        mediaFileUrl = config?.url,
        clickThroughUrl = extractClickThroughUrl(ad),
        data = createAdMetadata(ad, config),
    )
}

// The IMA SDK does not expose the click-through URL, so it is read via reflection.
private fun extractClickThroughUrl(ad: Ad): String? {
    return try {
        // Looks up the field on the ad's runtime class. A missing field or denied access lands in
        // the catch and yields null, as does a null value, because the cast to String then throws.
        ad::class.java.getDeclaredField("clickThroughUrl").apply {
            isAccessible = true
        }.get(ad) as String
    } catch (e: Exception) {
        logger.debug("Couldn't extract `clickThroughUrl` from IMA ad.")
        null
    }
}

private fun createAdMetadata(ad: Ad, config: SourceConfig?): DefaultImaAdData {
    return DefaultImaAdData(
        adTitle = ad.title,
        adSystem = AdSystem(ad.adSystem, null),
        wrapperAdIds = ad.adWrapperIds,
        adDescription = ad.description,
        advertiser = Advertiser(ad.advertiserName, null),
        creative = Creative(
            ad.creativeId,
            ad.creativeAdId,
            UniversalAdId(
                ad.universalAdIdRegistry,
                ad.universalAdIdValue,
            ),
        ),
        delivery = config?.toDeliveryType(),
        survey = AdSurvey(ad.surveyUrl, null),
        mimeType = ad.contentType,
        bitrate = ad.vastMediaBitrate,
        dealId = ad.dealId,
        traffickingParameters = ad.traffickingParameters,
    )
}

private fun SourceConfig.toDeliveryType(): MediaFileDeliveryType {
    // Only Progressive sources count as progressive delivery; every other source type is reported
    // as Streaming.
    return if (type == SourceType.Progressive) MediaFileDeliveryType.Progressive else MediaFileDeliveryType.Streaming
}

internal fun convertAd(ad: Ad, config: SourceConfig?): com.bitmovin.player.api.advertising.Ad {
    return createAd(ad, config)
}
