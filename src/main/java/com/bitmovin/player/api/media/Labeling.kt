package com.bitmovin.player.api.media

import com.bitmovin.player.api.media.audio.AudioLabeler
import com.bitmovin.player.api.media.audio.quality.AudioQualityLabeler
import com.bitmovin.player.api.media.subtitle.SubtitleLabeler
import com.bitmovin.player.api.media.video.quality.VideoQualityLabeler

/** Optional callbacks that give tracks and qualities their labels. */
data class LabelingConfig @JvmOverloads constructor(
    var audioLabeler: AudioLabeler? = null,
    var audioQualityLabeler: AudioQualityLabeler? = null,
    var subtitleLabeler: SubtitleLabeler? = null,
    var videoQualityLabeler: VideoQualityLabeler? = null,
)
