package com.bitmovin.player.api.source

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.media.LabelingConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.vr.VrConfig
import com.bitmovin.player.json.SourceConfigAdapter
import com.google.gson.GsonBuilder
import kotlinx.parcelize.Parcelize
import java.util.UUID

/** What to play: the manifest or file URL, its type, and what goes with it. */
open class SourceConfig @JvmOverloads constructor(
    val url: String,
    val type: SourceType,
    var title: String? = null,
    var description: String? = null,
    var posterSource: String? = null,
    var isPosterPersistent: Boolean = false,
    var subtitleTracks: List<SubtitleTrack> = emptyList(),
    var thumbnailTrack: ThumbnailTrack? = null,
    var drmConfig: DrmConfig? = null,
    var labelingConfig: LabelingConfig = LabelingConfig(),
    var vrConfig: VrConfig = VrConfig(),
    var metadata: Map<String, String>? = null,
    var options: SourceOptions = SourceOptions(),
) : Parcelable {
    /** The codecs this source prefers, in order; empty takes the player's (PlaybackConfig). */
    var videoCodecPriority: List<String> = emptyList()
    var audioCodecPriority: List<String> = emptyList()

    fun addSubtitleTrack(subtitleTrack: SubtitleTrack) {
        subtitleTracks = subtitleTracks + subtitleTrack
    }

    fun getDrmConfig(uuid: UUID): DrmConfig? = drmConfig?.takeIf { it.uuid == uuid }

    override fun describeContents() = 0

    /** A source crosses a parcel (e.g. an offline content sent to the download service) in its JSON form. */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeString(json.toJson(this, javaClass))

    companion object {
        private val json = GsonBuilder().registerTypeHierarchyAdapter(SourceConfig::class.java, SourceConfigAdapter()).create()

        @JvmField
        val CREATOR = object : Parcelable.Creator<SourceConfig> {
            override fun createFromParcel(source: Parcel): SourceConfig = json.fromJson(source.readString(), SourceConfig::class.java)
            override fun newArray(size: Int) = arrayOfNulls<SourceConfig>(size)
        }

        /** Guesses the type from the URL's file extension. */
        @JvmStatic
        fun fromUrl(url: String): SourceConfig {
            val path = url.substringBefore('?').substringBefore('#').lowercase()
            val type = when {
                path.endsWith(".mpd") -> SourceType.Dash
                path.endsWith(".m3u8") -> SourceType.Hls
                path.endsWith(".ism") || path.endsWith("/manifest") -> SourceType.Smooth
                else -> SourceType.Progressive
            }
            return SourceConfig(url, type)
        }
    }
}

/** Where playback of a source starts. */
@Parcelize
data class SourceOptions @JvmOverloads constructor(
    var startOffset: Double? = null,
    var startOffsetTimelineReference: TimelineReferencePoint? = null,
) : Parcelable
