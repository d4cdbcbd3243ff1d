/*
 * Extends ExoPlayer's DrmSessionManagerProvider with a getter that returns a DrmSessionManager
 * without needing a MediaItem.
 */
package com.bitmovin.player.source2;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;


public interface DrmSessionManagerProvider extends com.google.android.exoplayer2.drm.DrmSessionManagerProvider {
    DrmSessionManager getDrmSessionManager();

    @Override
    DrmSessionManager get(MediaItem mediaItem);
}
