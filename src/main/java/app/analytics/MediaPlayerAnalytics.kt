/*
 * Turns player, ad, progress and exit callbacks from the EventSink interface into mParticle
 * analytics. Each handler builds a flat string map of attributes, then either passes it to the
 * current MediaSession or logs it as a plain MPEvent. The media session is the one piece of shared
 * state: onPlaylistItem creates it, and every session call made before then is skipped by the
 * null-safe calls. Positions arrive in seconds and are converted to milliseconds for session
 * calls, while the attribute maps carry the raw seconds value.
 */
package app.analytics

import android.content.Context
import app.common.AnalyticsUtils
import app.tracking.AnalyticsEventType.MEDIA_PLAYER_AD_BREAK_END
import app.tracking.AnalyticsEventType.MEDIA_PLAYER_AD_BREAK_START
import app.tracking.AnalyticsEventType.MEDIA_PLAYER_AD_END
import app.tracking.AnalyticsEventType.MEDIA_PLAYER_AD_START
import app.tracking.AnalyticsEventType.MEDIA_PLAYER_CONTENT_END
import app.tracking.AnalyticsEventType.MEDIA_PLAYER_ERROR
import app.tracking.AnalyticsEventType.MEDIA_PLAYER_PAUSE
import app.tracking.AnalyticsEventType.MEDIA_PLAYER_PLAY
import app.tracking.AnalyticsEventType.MEDIA_PLAYER_SEEK_END
import app.tracking.AnalyticsEventType.MEDIA_PLAYER_SEEK_START
import app.tracking.AnalyticsEventType.MEDIA_SESSION_START
import app.tracking.EventSink
import app.tracking.ExitEvent
import app.tracking.MediaProgressEvent
import app.tracking.PlaybackEventData
import app.tracking.PlayerAnalyticsEvent
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.upnext.UpNextTrayType
import com.mparticle.MPEvent
import com.mparticle.MParticle
import com.mparticle.media.MediaSession
import com.mparticle.media.events.Options
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * The context is used only to look up the platform country code.
 */
class MediaPlayerAnalytics(
    private val context: Context
) : EventSink {

    /**
     * Replaced on each onPlaylistItem call and null until the first one. While it is null,
     * session-bound events are dropped and session id attributes are empty strings.
     */
    private var mediaSession: MediaSession? = null

    /**
     * Builds one attribute map for every player event, then routes it. The seven session event
     * types go to the MediaSession; any other type becomes a plain MPEvent carrying the same map.
     */
    override fun onPlayerEvent(event: PlayerAnalyticsEvent) {
        // Steps run in insertion order, and a later put replaces an earlier value for the same
        // key. That is why the event-specific branches at the end can override shared keys.
        val data = mutableMapOf<String, String>().apply {
            event.playlistItem?.let { media ->
                putAll(AnalyticsUtils.buildContentMetadata(media))
            }
            putAll(AnalyticsUtils.buildPlaybackAttributes(event.playbackInfo))
            putAll(AnalyticsUtils.buildReferrerMap(event.lastPlayedItem))
            // When captionInfo is null, orEmpty yields an empty map and putAll adds no caption
            // keys at all, rather than adding them with blank values.
            putAll(
                event.captionInfo
                    ?.let { caption ->
                        mapOf(
                            "player_caption_language" to caption.language.orEmpty(),
                            "player_caption_setting" to "${caption.enabled}",
                            "player_caption_trackname" to caption.trackname.orEmpty(),
                            "player_caption_tracknumber" to caption.tracknumber
                        )
                    }
                    .orEmpty()
            )
            putAll(
                event.audioInfo
                    ?.let { audio ->
                        mapOf(
                            "player_media_audio_language" to audio.language.orEmpty(),
                            "player_media_audio_trackname" to audio.trackname.orEmpty(),
                            "player_media_audio_tracknumber" to audio.trackNumber.orEmpty(),
                            "player_media_bitrate" to audio.bitrate.orEmpty()
                        )
                    }
                    .orEmpty()
            )
            putAll(AnalyticsUtils.buildPlayerMetadata())
            // Auto or Manual
            putAll(
                event.navigation?.let {
                    // The prefix comes from navigation.manual and the suffix from
                    // navigation.value. For example, manual false with value "next" gives
                    // "auto-next".
                    mapOf(
                        "player_auto_or_manual" to (if (it.navigation.manual) {
                            "manual-"
                        } else {
                            "auto-"
                        }) + it.navigation.value
                    )
                }.orEmpty()
            )

            putAll(AnalyticsUtils.buildPlatformAttributes())

            put("platform_country_code", AnalyticsUtils.getCountryCode(context))
            // Computed as position * 100 / duration, with the duration clamped to at least 1 so a
            // zero or missing duration cannot divide by zero. For example, position 45 with
            // duration 120 gives 4500 / 120 = 37.5, which is truncated to 37. Without a playlist
            // item the value is 0.
            put("player_media_milestone_percentage", "${
                if (event.playlistItem == null) {
                    0
                } else {
                    (event.position * 100 / maxOf(event.playlistItem?.durationInSeconds ?: 1, 1)).toInt()
                }
            }")
            put("player_playhead_position", "${event.position}")
            put("player_play_type", "${event.playType.value}")
            // The when is used as an expression over the tray enum, so it must cover every value.
            // Adding a tray type breaks compilation until both up-next branches map it.
            if (event is PlayerAnalyticsEvent.UpNextLoadEvent) {
                put(
                    "up_next_type",
                    when (event.trayType) {
                        UpNextTrayType.NEXT_EPISODE -> "Next Episode"
                        UpNextTrayType.SUGGESTED_SHOWS -> "Next Series"
                        UpNextTrayType.SUGGESTED_MOVIES -> "Next Movie"
                    }
                )
            } else if (event is PlayerAnalyticsEvent.UpNextHoverEvent) {
                put(
                    "up_next_type",
                    when (event.trayType) {
                        UpNextTrayType.NEXT_EPISODE -> "Next Episode"
                        UpNextTrayType.SUGGESTED_SHOWS -> "Next Series"
                        UpNextTrayType.SUGGESTED_MOVIES -> "Next Movie"
                    }
                )
                // These keys describe the hovered tile, taken from playlistItem2 and position2,
                // rather than from the playing item.
                put("platform_content_tile_name", "${event.playlistItem2.title.orEmpty()}")
                put("platform_content_tile_position", "${event.position2}")
            } else if (event is PlayerAnalyticsEvent.PlayerErrorEvent) {
                put("player_error_code", event.errorCode.orEmpty())
                put("player_error_message", event.errorMessage.orEmpty())
            } else if (event is PlayerAnalyticsEvent.ContentStateEvent) {
                // The value is "user" when isMuted is true and "system" otherwise.
                put("player_event_originator", if (event.isMuted) "user" else "system")
                // Pause drops the auto/manual key set earlier from navigation. Other state events
                // can overwrite it instead: isActive is checked first and isMuted second, so when
                // both are true the value ends up as "manual".
                if (event.analyticsEvent == MEDIA_PLAYER_PAUSE) {
                    remove("player_auto_or_manual")
                } else {
                    if (event.isActive) {
                        put("player_auto_or_manual", "auto-ad-break-end")
                    }
                    if (event.isMuted) {
                        put("player_auto_or_manual", "manual")
                    }
                }
            } else if (event is PlayerAnalyticsEvent.PlaybackStateEvent) {
                when (event.analyticsEvent) {
                    // Only a session start carries the session id inside its attributes.
                    MEDIA_SESSION_START -> {
                        put("media_session_id", currentSessionId())
                    }
                    else -> {
                    }
                }
            }
        }

        // The position is converted from seconds to milliseconds, so 12 becomes 12000. The
        // finished map is attached as the event's attributes.
        val options = Options(TimeUnit.SECONDS.toMillis(event.position.toLong()), data)

        when (event.analyticsEvent) {
            MEDIA_SESSION_START -> mediaSession?.logMediaSessionStart(options)
            // An error ends the whole media session, after first recording where the playhead
            // stopped.
            MEDIA_PLAYER_ERROR -> {
                // Call session stop
                mediaSession?.logPlayheadPosition(TimeUnit.SECONDS.toMillis(event.position))
                mediaSession?.logMediaSessionEnd(options)
            }
            // Content end also records the playhead first, so the session sees the final position
            // before the end call.
            MEDIA_PLAYER_CONTENT_END -> {
                // Call content stop
                mediaSession?.logPlayheadPosition(TimeUnit.SECONDS.toMillis(event.position))
                mediaSession?.logMediaContentEnd(options)
            }
            // Here the order is reversed: play is logged first and the playhead update follows.
            // The pause branch below uses the same order.
            MEDIA_PLAYER_PLAY -> {
                // Call play
                mediaSession?.logPlay(options)
                // Call playheadpos
                mediaSession?.logPlayheadPosition(TimeUnit.SECONDS.toMillis(event.position))
            }
            MEDIA_PLAYER_PAUSE -> {
                // Call pause
                mediaSession?.logPause(options)
                // Call playheadpos
                mediaSession?.logPlayheadPosition(TimeUnit.SECONDS.toMillis(event.position))
            }
            // Seek start and seek end pass the millisecond position both as the seek argument and
            // inside the options.
            MEDIA_PLAYER_SEEK_START -> mediaSession?.logSeekStart(
                TimeUnit.SECONDS.toMillis(event.position),
                options
            )
            MEDIA_PLAYER_SEEK_END -> mediaSession?.logSeekEnd(
                TimeUnit.SECONDS.toMillis(event.position),
                options
            )
            else -> {
                // not a media session event: log it as a plain mParticle event
                val mpEvent = MPEvent.Builder(event.analyticsEvent.label, MParticle.EventType.Other)
                    .customAttributes(data)
                    .build()
                // MParticle.getInstance() is nullable. When it returns null, the event is not
                // logged.
                MParticle.getInstance()?.logEvent(mpEvent)
            }
        }
    }

    /**
     * Shared ad attributes are written first; then each event subtype adds its own keys and makes
     * its session call inside the apply block. `this` is the map being built, so each Options
     * receives the keys written up to that point.
     */
    override fun onAdPlaybackEvent(event: PlaybackEventData) {
        val data = mutableMapOf<String, String>().apply {
            putAll(AnalyticsUtils.buildPlayerMetadata())
            putAll(AnalyticsUtils.buildPlaybackAttributes(event.playbackInfo))
            event.playlistItem?.let { content ->
                putAll(AnalyticsUtils.buildContentMetadata(content))
            }
            put("player_playhead_position", "${event.position}")
            // Holds the enum constant's name, or an empty string when no insertion mode is set.
            put("player_ad_break_insert_type", event.adInsertionMode?.name.orEmpty())
            putAll(AnalyticsUtils.buildPlatformAttributes())
            if (event is PlaybackEventData.AdBreakEvent) {
                // When adBreakInfo is null, no break keys are added. The session call below still
                // runs, with an empty id and a null duration and title.
                event.adBreakInfo?.let { adBreakInfo ->
                    put("ad_break_id", adBreakInfo.id)
                    put("ad_break_title", adBreakInfo.type.value)
                    put("player_ad_break_type", adBreakInfo.type.value)
                    // A null length becomes an empty string rather than the text "null".
                    put("player_ad_break_length", adBreakInfo.length?.toString().orEmpty())
                    put("player_ad_break_position", "${adBreakInfo.position}")
                    put("player_ad_break_totalads", "${adBreakInfo.totalAds}")
                }
                when (event.analyticsEvent) {
                    // Only break start and break end reach the session. Any other analyticsEvent
                    // on an AdBreakEvent is ignored after its attributes are built.
                    MEDIA_PLAYER_AD_BREAK_START ->
                        mediaSession?.logAdBreakStart(
                            Options(
                                TimeUnit.SECONDS.toMillis(event.position.toLong()),
                                this
                            )
                        ) {
                            id = event.adBreakInfo?.id.orEmpty()
                            // roundToLong rounds to the nearest whole number, so a length of 29.6
                            // becomes 30. It throws on NaN.
                            duration = event.adBreakInfo?.length?.roundToLong()
                            title = event.adBreakInfo?.type?.value
                        }
                    MEDIA_PLAYER_AD_BREAK_END -> {
                        mediaSession?.logAdBreakEnd(
                            Options(
                                TimeUnit.SECONDS.toMillis(event.position.toLong()),
                                this
                            )
                        )
                    }
                    else -> {
                    }
                }
            } else if (event is PlaybackEventData.AdEvent) {
                // The ad id and duration are each written under two keys, with the same value in
                // both.
                event.adInfo?.let { ad ->
                    put("player_ad_id", ad.id.orEmpty())
                    put("ad_content_id", ad.id.orEmpty())
                    put("ad_content_duration", "${ad.duration}")
                    put("player_ad_length", "${ad.duration}")
                    put("player_ad_position", "${ad.position}")
                }
                when (event.analyticsEvent) {
                    // The block fills the ad fields for the session. Each field stays null when
                    // adInfo is null.
                    MEDIA_PLAYER_AD_START -> mediaSession?.logAdStart(
                        Options(
                            TimeUnit.SECONDS.toMillis(event.position.toLong()),
                            this
                        )
                    ) {
                        id = event.adInfo?.id
                        duration = event.adInfo?.duration?.roundToLong()
                        title = event.adInfo?.title
                        advertiser = event.adInfo?.advertiser
                        creative = event.adInfo?.creative
                    }
                    // Ad end carries only the options and sets no ad fields.
                    MEDIA_PLAYER_AD_END -> mediaSession?.logAdEnd(
                        Options(
                            TimeUnit.SECONDS.toMillis(event.position.toLong()),
                            this
                        )
                    )
                    else -> {
                    }
                }
            } else if (event is PlaybackEventData.AdErrorEvent) {
                // An ad error is logged as a plain MPEvent and never as a session ad event.
                event.adInfo?.let { ad ->
                    put("player_ad_id", ad.id.orEmpty())
                    put("player_ad_length", "${ad.duration}")
                    put("player_ad_position", "${ad.position}")
                }
                put("player_error_code", "${event.errorCode}")
                put("player_error_message", event.errorMessage.orEmpty())
                // This reads the current session id, which is an empty string if no playlist item
                // has been set yet.
                put("media_session_id", currentSessionId())

                val mpEvent = MPEvent.Builder(event.analyticsEvent.label, MParticle.EventType.Other)
                    .customAttributes(this)
                    .build()
                MParticle.getInstance()?.logEvent(mpEvent)
                // Returning here leaves onAdPlaybackEvent, so an ad error never reaches the media
                // session.
                return
            } else if (event is PlaybackEventData.AdSkipEvent) {
                // Skip events log no ad end; the session receives only the skip call below.
                event.adInfo?.let { ad ->
                    put("player_ad_id", ad.id.orEmpty())
                    put("player_ad_length", "${ad.duration}")
                    put("player_ad_position", "${ad.position}")
                }
                // The value is "Manual" when isManual is true; any other skip gets the second
                // label.
                put("ad_skiptype", if (event.isManual) "Manual" else "Foregived")

                // Logged for every AdSkipEvent, whatever its analyticsEvent value.
                mediaSession?.logAdSkip(
                    Options(
                        TimeUnit.SECONDS.toMillis(event.position.toLong()),
                        this
                    )
                )
            }
        }
    }

    /**
     * Each new playlist item replaces the session reference, so later events and session ids apply
     * to the new item. A duration of 90 seconds becomes 90000 ms.
     */
    override fun onPlaylistItem(item: PlaylistItem) {
        mediaSession = MediaSession.builder(MParticle.getInstance()) {
            title = item.contentTitle
            mediaContentId = item.id
            duration = TimeUnit.SECONDS.toMillis(item.durationInSeconds.toLong())
            streamType = "OnDemand"
            contentType = "Video"
            logMPEvents = true
        }
    }

    /**
     * Progress only moves the session playhead. It builds no attributes and is skipped while no
     * session exists.
     */
    override fun onProgressEvent(event: MediaProgressEvent) {
        mediaSession?.logPlayheadPosition(TimeUnit.SECONDS.toMillis(event.playerPositionInSecs))
    }

    /**
     * Logs the exit action under the fixed name "Ad Request" as a plain MPEvent, without touching
     * the media session's state.
     */
    override fun onTrackingAction(action: ExitEvent) {
        val data = mutableMapOf<String, String>().apply {
            action.playlistItem?.let { content ->
                putAll(AnalyticsUtils.buildContentMetadata(content))
            }
            putAll(AnalyticsUtils.buildPlaybackAttributes(action.playbackInfo))
            putAll(AnalyticsUtils.buildReferrerMap(action.lastPlayedItem))
            putAll(AnalyticsUtils.buildPlayerMetadata())
            putAll(AnalyticsUtils.buildPlatformAttributes())
            put("media_session_id", currentSessionId())
        }
        // fire the 'Ad Request' event
        val mpEvent = MPEvent.Builder("Ad Request", MParticle.EventType.Other)
            .customAttributes(data)
            .build()
        MParticle.getInstance()?.logEvent(mpEvent)
    }

    /**
     * Returns an empty string while no session exists, so the attribute is still present but
     * blank.
     */
    private fun currentSessionId() = mediaSession?.sessionId.orEmpty()
}
