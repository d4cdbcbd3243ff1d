package com.bitmovin.player.api.media.subtitle

import android.graphics.Bitmap
import android.text.Layout
import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.Track
import com.bitmovin.player.api.media.TrackType

data class SubtitleTrack @JvmOverloads constructor(
    override val url: String?,
    val mimeType: String?,
    override val label: String?,
    override val id: String,
    override val isDefault: Boolean = false,
    val language: String?,
    val isForced: Boolean = false,
    override val roles: List<MediaTrackRole> = emptyList(),
    /** Set when the app shows this track's cues itself, instead of the player's subtitle view. */
    val controller: SubtitleTrackController? = null,
) : Track {
    override val type: TrackType
        get() = TrackType.Text
}

fun interface SubtitleLabeler {
    fun getSubtitleLabel(subtitleTrack: SubtitleTrack): String?
}

/** Decides whether a subtitle track is a forced one. */
fun interface ForcedSubtitleCallback {
    fun isForcedSubtitle(subtitleTrack: SubtitleTrack): Boolean
}

/** Receives the cues of the selected subtitle track as they start and end. */
interface SubtitleTrackController {
    fun cueEnter(cue: Cue)
    fun cueExit(cue: Cue)
}

/** A subtitle cue: its time span, text (plain and HTML) or image, and its layout. */
data class Cue(
    val start: Double,
    val end: Double,
    val text: String?,
    val html: String?,
    val image: Bitmap?,
    val textAlignment: Layout.Alignment?,
    val line: Float,
    val lineType: LineType,
    val lineAnchor: AnchorType,
    val position: Float,
    val positionAnchor: AnchorType,
    val size: Float,
    val bitmapHeight: Float,
    val windowColorSet: Boolean,
    val windowColor: Int,
    val verticalType: VerticalType,
) {
    val fractionalPosition: Float
        get() = position

    enum class LineType(val value: Int) {
        LineTypeFraction(0),
        LineTypeNumber(1),
        Unset(Int.MIN_VALUE);

        companion object {
            @JvmStatic
            fun fromValue(value: Int): LineType = entries.firstOrNull { it.value == value } ?: Unset
        }
    }

    enum class AnchorType(val value: Int) {
        AnchorTypeStart(0),
        AnchorTypeMiddle(1),
        AnchorTypeEnd(2),
        Unset(Int.MIN_VALUE);

        companion object {
            @JvmStatic
            fun fromValue(value: Int): AnchorType = entries.firstOrNull { it.value == value } ?: Unset
        }
    }

    enum class VerticalType(val value: Int) {
        VerticalTypeRightToLeft(1),
        VerticalTypeLeftToRight(2),
        Unset(Int.MIN_VALUE);

        companion object {
            @JvmStatic
            fun fromValue(value: Int): VerticalType = entries.firstOrNull { it.value == value } ?: Unset
        }
    }
}
