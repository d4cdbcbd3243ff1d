package com.bitmovin.player.api.advertising

/** A single ad as it plays. */
interface Ad {
    val isLinear: Boolean
    val width: Int
    val height: Int
    val id: String?
    val mediaFileUrl: String?
    val clickThroughUrl: String?
    val data: AdData?
}

interface LinearAd : Ad {
    val duration: Double
    val skippableAfter: Double?
}

interface OverlayAd : Ad

/** Data about an ad from its manifest. */
interface AdData {
    val mimeType: String?
    val bitrate: Int?
    val minBitrate: Int?
    val maxBitrate: Int?
}

/** The configuration an ad break was scheduled with. */
interface AdConfig {
    val replaceContentDuration: Double?
}

/** A group of ads played at one point of the content. */
interface AdBreak : AdConfig {
    val id: String
    val scheduleTime: Double
    val ads: List<Ad>
}

/** A quartile of a linear ad and the fraction of the ad played when it is reached. */
enum class AdQuartile(val percentage: Double) {
    FirstQuartile(0.25),
    MidPoint(0.5),
    ThirdQuartile(0.75),
}

enum class AdSourceType {
    Ima,
    Progressive,
    Unknown,
}

enum class AdTagType {
    Vast,
    Vmap,
    Unknown,
}

/** An ad tag URL and the kind of response it gives. */
data class AdTag(val url: String, val type: AdTagType = AdTagType.Unknown)

/** A view group that companion ads are rendered into, with the slot size in pixels. */
data class CompanionAdContainer(val container: android.view.ViewGroup, val width: Int, val height: Int)

/** Called once the ads manager of the ad SDK is created for the current ad tag. */
fun interface AdsManagerAvailableCallback {
    fun onAdsManagerAvailable(adsManager: com.google.ads.interactivemedia.v3.api.AdsManager)
}
