package com.bitmovin.player.ads

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import kotlin.reflect.KClass

/** The filter on the player's events while an ad break runs. */
object PlayerEventFilters {
    /** The content's playback events, which the ad break holds back. */
    private val playbackEvents = setOf(
        PlayerEvent.Play::class,
        PlayerEvent.Playing::class,
        PlayerEvent.Paused::class,
        PlayerEvent.TimeChanged::class,
        PlayerEvent.Seek::class,
        PlayerEvent.Seeked::class,
        PlayerEvent.StallStarted::class,
        PlayerEvent.StallEnded::class,
        PlayerEvent.PlaybackFinished::class,
    )

    /** True (the event passes) for every event but the content's playback events. */
    @JvmStatic
    fun filterOutPlaybackEvents(eventClass: KClass<out Event>): Boolean = eventClass !in playbackEvents
}
