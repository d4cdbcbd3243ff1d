/*
 * Builds an ExoPlayer MediaSource from the DRM session manager provider it is given.
 */
package com.bitmovin.player.source4;

import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.source.MediaSource;

public interface MediaSourceCreator {
    MediaSource createMediaSource(DrmSessionManagerProvider mediaItem);
}
