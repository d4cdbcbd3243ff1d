/*
 * Thin Kotlin extensions that pass each call unchanged to a static Java helper, with the receiver
 * as the first argument. The logger property has only a getter, so every read calls
 * CastLogs.getLogger() again rather than holding a stored value.
 */
package com.bitmovin.player.cast

import android.os.Handler
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.runtime.PlayerUtils
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import org.slf4j.Logger

// The Kotlin forms of the package's Java helpers, as the Kotlin files of the package call them.

internal val logger: Logger get() = CastLogs.getLogger()

internal fun Handler.postOrRun(block: () -> Unit) = PlayerUtils.postOrRun(this, block)

internal fun CastContext.getCurrentSession(): CastSession? = CastContextKt.getCurrentSession(this)

internal fun CastSession.getVolumePercent(): Int = CastVolumeUtils.getVolumePercent(this)

/**
 * The receiver may be null and is passed on as is. Unlike findAudioTrack below, the result is
 * declared non-null.
 */
internal fun MediaStatus?.findSubtitleTrack(tracks: List<SubtitleTrack>): SubtitleTrack =
    MediaStatusKt.findSubtitleTrack(this, tracks)

internal fun MediaStatus?.findAudioTrack(tracks: List<AudioTrack>): AudioTrack? =
    MediaStatusKt.findAudioTrack(this, tracks)
