package com.mparticle.media

import com.mparticle.MPEvent
import com.mparticle.MParticle
import com.mparticle.media.events.Options
import java.util.UUID

/**
 * Stands in for mParticle media's MediaSession (com.mparticle:android-media is not served): one
 * played content. With logMPEvents set, each call is logged as an mParticle event through the
 * core SDK, with the session, content and playhead attributes and the call's own attributes.
 */
class MediaSession private constructor(private val mParticle: MParticle?) {
    var title: String? = null
    var mediaContentId: String? = null
    var duration: Long? = null
    var streamType: String? = null
    var contentType: String? = null
    var logMPEvents: Boolean = false
    val sessionId: String = UUID.randomUUID().toString()
    var currentPlayheadPosition: Long = 0
        private set

    fun logMediaSessionStart(options: Options? = null) = log("Media Session Start", options)
    fun logMediaSessionEnd(options: Options? = null) = log("Media Session End", options)
    fun logMediaContentEnd(options: Options? = null) = log("Media Content End", options)
    fun logPlay(options: Options? = null) = log("Play", options)
    fun logPause(options: Options? = null) = log("Pause", options)
    fun logSeekStart(position: Long, options: Options? = null) = log("Seek Start", options, position)
    fun logSeekEnd(position: Long, options: Options? = null) = log("Seek End", options, position)
    fun logAdBreakEnd(options: Options? = null) = log("Ad Break End", options)
    fun logAdEnd(options: Options? = null) = log("Ad End", options)
    fun logAdSkip(options: Options? = null) = log("Ad Skip", options)

    fun logPlayheadPosition(position: Long) {
        currentPlayheadPosition = position
    }

    fun logAdBreakStart(options: Options? = null, adBreak: MediaAdBreak.() -> Unit) {
        val info = MediaAdBreak().apply(adBreak)
        log("Ad Break Start", options, extra = mapOf("ad_break_id" to info.id.orEmpty(), "ad_break_title" to info.title.orEmpty(), "ad_break_duration" to "${info.duration ?: ""}"))
    }

    fun logAdStart(options: Options? = null, ad: MediaAd.() -> Unit) {
        val info = MediaAd().apply(ad)
        log("Ad Start", options, extra = mapOf("ad_id" to info.id.orEmpty(), "ad_title" to info.title.orEmpty(), "ad_duration" to "${info.duration ?: ""}",
            "ad_advertiser" to info.advertiser.orEmpty(), "ad_creative" to info.creative.orEmpty()))
    }

    private fun log(name: String, options: Options?, position: Long? = null, extra: Map<String, String> = emptyMap()) {
        (position ?: options?.currentPlayheadPosition)?.let { currentPlayheadPosition = it }
        // Without logMPEvents this stub sends nothing at all, though the playhead above still
        // moves; the SDK's session still hands each media event to its listeners and kits.
        if (!logMPEvents) return
        val attributes = mapOf(
            "media_session_id" to sessionId,
            "content_id" to mediaContentId.orEmpty(),
            "content_title" to title.orEmpty(),
            "playhead_position" to "$currentPlayheadPosition"
        ) + extra + options?.customAttributes.orEmpty()
        mParticle?.logEvent(MPEvent.Builder(name, MParticle.EventType.Other).customAttributes(attributes).build())
    }

    companion object {
        fun builder(mParticle: MParticle?, init: MediaSession.() -> Unit): MediaSession = MediaSession(mParticle).apply(init)
    }
}

/** The ad break a session's logAdBreakStart describes. */
class MediaAdBreak {
    var id: String? = null
    var title: String? = null
    var duration: Long? = null
}

/** The ad a session's logAdStart describes. */
class MediaAd {
    var id: String? = null
    var title: String? = null
    var duration: Long? = null
    var advertiser: String? = null
    var creative: String? = null
}
