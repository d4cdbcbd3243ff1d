package config

import com.dalvezo.domain.model.playback.AdsParams

/**
 * The remote app config: the global part (feature flags) and the device part (ads, VMAP template, regions).
 */
data class AppConfig(
    val globals: ConfigGlobals,
    val adConfig: DeviceParams,
) {
    enum class State { Loading, Error, Success }
}

data class ConfigGlobals(val actionMoviesChannelId: String, val featureFlags: FeatureFlags?)

data class DeviceParams(
    val partnerId: String,
    val platformId: String,
    val partnerName: String,
    val adsParams: AdsParams?,
    val bidderParams: BidderParams?,
    val vmapUrl: String?,
    val supportedRegions: List<SupportedRegionParams>?,
)

data class BidderParams(val maxNum: Int, val floorPrice: Int, val minDurationSec: Int, val maxDurationSec: Int)

data class SupportedRegionParams(val regionCode: String, val languageCode: String)
