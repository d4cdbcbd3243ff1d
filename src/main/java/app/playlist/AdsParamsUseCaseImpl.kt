/*
 * Produces the ad parameters for one playback by taking the ad parameter template from the config
 * and filling its placeholder tokens with device, session, playlist and playback values.
 * getAdsParams reads the config and advertising id first, then builds AdsParams only if the
 * template exists. Template fields without a token pass through unchanged, and null fields stay
 * null.
 */
package app.playlist

import app.data.repository.AppConfig
import app.data.repository.AdsParamsRepository
import app.common2.Sha256Hasher
import com.dalvezo.domain.model.KeyValuePair
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.playback.PlaybackInfo
import config.ConfigRepository
import com.dalvezo.domain.model.playback.AdsParams
import storage.SessionStore

class AdsParamsUseCaseImpl(
    val configRepository: ConfigRepository,
    val deviceInfo: AppConfig,
    val privacyRepository: SessionStore
) : AdsParamsRepository {

    /**
     * Returns null when the config has no adsParams template. Each replace ignores case, so
     * "[visitorid]" in a template is filled the same as "[VisitorId]". A null rating or carousel
     * title fills its token with an empty string.
     */
    override suspend fun getAdsParams(
        playlistItem: PlaylistItem,
        playbackInfo: PlaybackInfo,
        entitlements: List<KeyValuePair>,
        carouselTitle: String?
    ): AdsParams? {
        val config = configRepository.getConfig()
        val adsParamsTemplate = config.adConfig.adsParams
        // Fetched before the template check, so it is requested even when the result will be null.
        val advertisingId = deviceInfo.fetchAdvertisingId()

        return adsParamsTemplate?.let {
            // Arguments are positional and must match the AdsParams constructor order. deviceId is
            // replaced twice, so it may carry [Device_id], [ADVERTISING_ID] or both. Genres join
            // with commas, so ["Drama", "Comedy"] becomes "Drama,Comedy".
            AdsParams(
                it.site,
                it.att,
                it.visitorId?.replace("[VisitorId]", advertisingId, ignoreCase = true),
                it.platform,
                it.os?.replace("[OS_NAME]", "Android", ignoreCase = true),
                it.ifa?.replace("[ADVERTISING_ID]", advertisingId, ignoreCase = true),
                it.rating?.replace("[Rating]", playlistItem.rating ?: "", ignoreCase = true),
                it.profileName,
                it.apsParams,
                it.isLat?.replace("[LatSetting]", deviceInfo.limitAdTracking.toString(), ignoreCase = true),
                it.appName?.replace("[App_Name]", deviceInfo.adsAppName, ignoreCase = true),
                it.appVersion?.replace("[AppVersion]", deviceInfo.appVersion, ignoreCase = true),
                it.irisParams,
                it.countryCode?.replace("[CountryCode]", "us", ignoreCase = true),
                it.deviceId?.replace("[Device_id]", deviceInfo.deviceId, ignoreCase = true)
                    ?.replace("[ADVERTISING_ID]", advertisingId, ignoreCase = true),
                it.deviceModel?.replace("[DeviceModel]", deviceInfo.deviceModel, ignoreCase = true),
                it.vcid2?.replace(
                    "[HASHED_VISITOR_ID]",
                    Sha256Hasher.sha256Hex(advertisingId),
                    ignoreCase = true
                ),
                it.dmk?.replace("[Device_Maker]", deviceInfo.manufacturer, ignoreCase = true),
                it.bndl?.replace("[Bundle_ID]", deviceInfo.packageName, ignoreCase = true),
                it.playerWidth?.replace("[Player_Width]", deviceInfo.screenWidth.toString(), ignoreCase = true),
                it.playerHeight?.replace("[Player_Height]", deviceInfo.screenHeight.toString(), ignoreCase = true),
                it.ccpa?.replace("[CCPA]", privacyRepository.getSession().ccpa, ignoreCase = true),
                it.coppaStatus?.replace("[CoppaStatus]", playlistItem.coppaValue.toString(), ignoreCase = true),
                it.mediaId?.replace("[MediaId]", playbackInfo.mediaId.toString(), ignoreCase = true),
                it.rokuParams,
                it.genre?.replace(
                    "[Genre]",
                    playlistItem.genresList.joinToString(separator = ","),
                    ignoreCase = true
                ),
                it.domain?.replace("[Domain]", "www.streamsite.example", ignoreCase = true),
                it.rowName?.replace("[RowName]", carouselTitle ?: "", ignoreCase = true),
                it.osv?.replace("[OS_VERSION]", deviceInfo.osVersion, ignoreCase = true)
            )
        }
    }
}
