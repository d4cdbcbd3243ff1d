/*
 * Builds an ad VMAP request URL from a template held in the app config. Placeholder tokens in the
 * template are replaced with device, app, advertising-id, playlist and playback values. Extra
 * key/value pairs are then appended as a query tail. The advertising id is read once and fills the
 * Ifa, VisitorId and HashedVisitorId tokens, the last as its SHA-256 hex. Each stage is logged.
 */
package app.playlist

import android.net.Uri
import app.common2.Sha256Hasher
import config.ConfigRepository
import app.data.repository.AppConfig
import app.data.repository.VmapUrlResolver
import logging.Logger
import com.dalvezo.domain.model.KeyValuePair
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.playback.PlaybackInfo

class VmapUseCase(
    private val configProvider: ConfigRepository,
    private val advertisingIdSource: AppConfig,
    private val logger: Logger
) : VmapUrlResolver {

    override suspend fun resolveVmapUrl(
        playlistSlug: String?,
        playlistItem: PlaylistItem?,
        playbackInfo: PlaybackInfo,
        additionalParams: List<KeyValuePair>?
    ): String {
        val vmapUrl = configProvider.getConfig().adConfig.vmapUrl
        // With no template configured, the result is an empty string.
        vmapUrl ?: return ""

        val ifa = advertisingIdSource.fetchAdvertisingId()
        logger.log("vmap row = $vmapUrl")
        logger.log("ifa = $ifa")

        var vmap = vmapUrl
        vmap = vmap.replace("[player_params.DeviceModel]", encodeUrlParam(advertisingIdSource.manufacturer))
        vmap = vmap.replace("[player_params.CountryCode]", "us")
        vmap = vmap.replace("[player_params.AppVersion]", advertisingIdSource.appVersion)
        vmap = vmap.replace("[player_params.PlayerWidth]", advertisingIdSource.screenWidth.toString())
        vmap = vmap.replace("[player_params.PlayerHeight]", advertisingIdSource.screenHeight.toString())
        // The leading slash is part of the token, so a blank slug removes the whole path segment
        // instead of leaving "//".
        vmap = vmap.replace(
            "/[player_params.RowName]",
            if (playlistSlug.isNullOrBlank()) "" else "/${encodeUrlParam(playlistSlug)}"
        )
        vmap = vmap.replace("[player_params.Ifa]", ifa)
        vmap = vmap.replace("[player_params.VisitorId]", ifa)
        vmap = vmap.replace("[player_params.HashedVisitorId]", Sha256Hasher.sha256Hex(ifa))
        vmap = vmap.replace("[player_params.LatSetting]", advertisingIdSource.limitAdTracking.toString())
        // The first [RandomNumber] gets one value and every later occurrence shares a second
        // value.
        vmap = vmap.replaceFirst("[RandomNumber]", generateRandomNumber())
        vmap = vmap.replace("[RandomNumber]", generateRandomNumber())
        // A null item or coppaValue is written as the literal text "null".
        vmap = vmap.replace("[player_params.CoppaStatus]", playlistItem?.coppaValue.toString())
        vmap = vmap.replace("[player_params.MediaId]", playbackInfo.mediaId.toString())

        // Pairs are joined without encoding, so [k=v, a=b] gives "&k=v&a=b". A null or empty list
        // still appends a single "&".
        val params = additionalParams
            ?.map { "${it.key}=${it.value}" }
            ?.joinToString("&")
        val extra = "&${params.orEmpty()}"
        logger.log("vmap additional params = $extra")
        vmap += extra

        logger.log("vmap = $vmap")
        return vmap
    }

    /**
     * After Uri.encode, the listed punctuation is percent-escaped as well, so "a.b_c" becomes
     * "a%2Eb%5Fc". "%" is not in the list, so existing escapes are kept, and null or blank input
     * gives "".
     */
    private fun encodeUrlParam(url: String?): String {
        if (url.isNullOrBlank()) return ""
        val encodedParam = Uri.encode(url, "UTF-8")
        return encodedParam
            .replace("*", "%2A")
            .replace("_", "%5F")
            .replace(".", "%2E")
            .replace("-", "%2D")

            .replace("#", "%23")
            .replace("!", "%21")
            .replace("$", "%24")
            .replace("&", "%26")
            .replace("'", "%27")
            .replace("(", "%28")
            .replace(")", "%29")
            .replace("/", "%2F")
            .replace(":", "%3A")
            .replace(";", "%3B")
            .replace("=", "%3D")
            .replace("?", "%3F")
            .replace("@", "%40")
            .replace("[", "%5B")
            .replace("]", "%5D")
            .replace("~", "%7E")

    }

    /**
     * Both bounds are inclusive, giving a decimal string from "1" to "999999".
     */
    private fun generateRandomNumber(): String {
        return (1..999999).random().toString()
    }
}
