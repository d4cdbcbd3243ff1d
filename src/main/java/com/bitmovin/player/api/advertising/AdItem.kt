package com.bitmovin.player.api.advertising

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An ad tag and where its response is taken from. */
@Parcelize
data class AdSource(val type: AdSourceType, val tag: String) : Parcelable

/**
 * One scheduled ad: the position ("pre", "post", a time in seconds, "hh:mm:ss" or a percentage) and the sources
 * tried in order until one delivers an ad.
 */
@Parcelize
class AdItem @JvmOverloads constructor(
    val position: String,
    vararg val sources: AdSource,
    val replaceContentDuration: Double? = null,
) : Parcelable

/** The ads of a player: the schedule and the callback for the ad SDK's manager. */
class AdvertisingConfig(vararg schedule: AdItem) {
    val schedule: List<AdItem> = schedule.toList()
    var companionAdContainers: List<CompanionAdContainer>? = null
    var adsManagerAvailableCallback: AdsManagerAvailableCallback? = null
    var beforeInitialization: BeforeInitializationCallback? = null
}

/** Lets the app change IMA's settings before the player initializes IMA with them. */
fun interface BeforeInitializationCallback {
    fun beforeInitialization(settings: com.google.ads.interactivemedia.v3.api.ImaSdkSettings)
}
