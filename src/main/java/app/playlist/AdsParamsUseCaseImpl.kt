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

    override suspend fun getAdsParams(
        playlistItem: PlaylistItem,
        playbackInfo: PlaybackInfo,
        entitlements: List<KeyValuePair>,
        carouselTitle: String?
    ): AdsParams? {
        val config = configRepository.getConfig()
        val adsParamsTemplate = config.adConfig.adsParams
        // Fetched once and shared by the fields that substitute it and its SHA-256 hash, so they
        // match.
        val advertisingId = deviceInfo.fetchAdvertisingId()

        // Returns null when the config holds no template.
        return adsParamsTemplate?.let {
            // Arguments are positional and must follow the order of the AdsParams constructor.
            // Each placeholder is replaced wherever it appears, ignoring case. A null field stays
            // null. A null rating or carousel title becomes an empty string. Genres are joined
            // without spaces, for example "Drama,Comedy", and an empty list gives "".
            AdsParams(
                it.rawParamA,
                it.rawParamB,
                it.rawParamC?.replace("[VisitorId]", advertisingId, ignoreCase = true),
                it.rawParamD,
                it.rawParamE?.replace("[OS_NAME]", "Android", ignoreCase = true),
                it.rawParamF?.replace("[ADVERTISING_ID]", advertisingId, ignoreCase = true),
                it.rawParamG?.replace("[Rating]", playlistItem.rating ?: "", ignoreCase = true),
                it.rawParamH,
                it.rawParamI,
                it.rawParamJ?.replace("[LatSetting]", deviceInfo.limitAdTracking.toString(), ignoreCase = true),
                it.rawParamK?.replace("[App_Name]", deviceInfo.adsAppName, ignoreCase = true),
                it.rawParamL?.replace("[AppVersion]", deviceInfo.appVersion, ignoreCase = true),
                it.rawParamM,
                it.rawParamN?.replace("[CountryCode]", "us", ignoreCase = true),
                it.rawParamO?.replace("[Device_id]", deviceInfo.deviceId, ignoreCase = true)
                    ?.replace("[ADVERTISING_ID]", advertisingId, ignoreCase = true),
                it.rawParamP?.replace("[DeviceModel]", deviceInfo.deviceModel, ignoreCase = true),
                it.rawParamQ?.replace(
                    "[HASHED_VISITOR_ID]",
                    Sha256Hasher.sha256Hex(advertisingId),
                    ignoreCase = true
                ),
                it.rawParamR?.replace("[Device_Maker]", deviceInfo.manufacturer, ignoreCase = true),
                it.rawParamS?.replace("[Bundle_ID]", deviceInfo.packageName, ignoreCase = true),
                it.rawParamT?.replace("[Player_Width]", deviceInfo.screenWidth.toString(), ignoreCase = true),
                it.rawParamU?.replace("[Player_Height]", deviceInfo.screenHeight.toString(), ignoreCase = true),
                it.rawParamV?.replace("[CCPA]", privacyRepository.getSession().ccpa, ignoreCase = true),
                it.rawParamW?.replace("[CoppaStatus]", playlistItem.coppaValue.toString(), ignoreCase = true),
                it.rawParamX?.replace("[MediaId]", playbackInfo.mediaId.toString(), ignoreCase = true),
                it.rawParamY,
                it.rawParamZ?.replace(
                    "[Genre]",
                    playlistItem.genresList.joinToString(separator = ","),
                    ignoreCase = true
                ),
                it.rawParamA2?.replace("[Domain]", "www.streamsite.example", ignoreCase = true),
                it.rawParamB2?.replace("[RowName]", carouselTitle ?: "", ignoreCase = true),
                it.rawParamC2?.replace("[OS_VERSION]", deviceInfo.osVersion, ignoreCase = true)
            )
        }
    }
}
