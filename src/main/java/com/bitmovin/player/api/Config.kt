package com.bitmovin.player.api

import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.media.MediaFilter
import com.bitmovin.player.api.media.subtitle.ForcedSubtitleCallback
import com.bitmovin.player.api.network.NetworkConfig
import com.bitmovin.player.api.playlist.ReplayMode
import com.bitmovin.player.api.ui.StyleConfig
import com.google.android.exoplayer2.upstream.cache.Cache

/** Everything a player is created with. The key is the player's license key. */
data class PlayerConfig @JvmOverloads constructor(
    var key: String? = null,
    var styleConfig: StyleConfig = StyleConfig(),
    var playbackConfig: PlaybackConfig = PlaybackConfig(),
    var licensingConfig: LicensingConfig = LicensingConfig(),
    var networkConfig: NetworkConfig = NetworkConfig(),
    var advertisingConfig: AdvertisingConfig = AdvertisingConfig(),
    var remoteControlConfig: RemoteControlConfig = RemoteControlConfig(),
    var adaptationConfig: AdaptationConfig = AdaptationConfig(),
    var liveConfig: LiveConfig = LiveConfig(),
    var tweaksConfig: TweaksConfig = TweaksConfig(),
    var replayMode: ReplayMode? = null,
)

data class PlaybackConfig @JvmOverloads constructor(
    var isAutoplayEnabled: Boolean = false,
    var isMuted: Boolean = false,
    var isTimeShiftEnabled: Boolean = true,
    var videoCodecPriority: List<String> = emptyList(),
    var audioCodecPriority: List<String> = emptyList(),
    var isTunneledPlaybackEnabled: Boolean = false,
    var seekMode: SeekMode? = null,
    var videoFilter: MediaFilter = MediaFilter.Loose,
    var audioFilter: MediaFilter = MediaFilter.Loose,
    var forcedSubtitleCallback: ForcedSubtitleCallback? = null,
)

/** How long the license check waits after the player is created, in seconds. */
data class LicensingConfig @JvmOverloads constructor(var delay: Int = 0)

/** How seeks find the position they land on. */
enum class SeekMode {
    Exact,
    ClosestSync,
    PreviousSync,
    NextSync,
}

/** A time range in seconds. */
data class TimeRange(val start: Double, val end: Double)

/** A device, by model name or device name, that needs a workaround. */
sealed class DeviceDescription {
    data class ModelName(val name: String) : DeviceDescription()

    data class DeviceName(val name: String) : DeviceDescription()
}

/** Settings that change internal behaviour for particular devices or streams. */
data class TweaksConfig @JvmOverloads constructor(
    var timeChangedInterval: Double = 0.2,
    var bandwidthEstimateWeightLimit: Int = 2000,
    var languagePropertyNormalization: Boolean = true,
    var localDynamicDashWindowUpdateInterval: Double? = null,
    var useDrmSessionForClearPeriods: Boolean = false,
    var useDrmSessionForClearSources: Boolean = false,
    var useFiletypeExtractorFallbackForHls: Boolean = false,
    var exoPlayerCache: Cache? = null,
    var shouldApplyTtmlRegionWorkaround: Boolean = false,
    var devicesThatRequireSurfaceWorkaround: List<DeviceDescription> = emptyList(),
)
