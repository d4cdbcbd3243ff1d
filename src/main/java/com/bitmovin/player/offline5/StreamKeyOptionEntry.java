/*
 * Option entry that also exposes the ExoPlayer StreamKey selecting its track.
 */
package com.bitmovin.player.offline5;

import com.bitmovin.player.api.offline.options.OfflineOptionEntry;
import com.google.android.exoplayer2.offline.StreamKey;


public interface StreamKeyOptionEntry extends OfflineOptionEntry {
    StreamKey getStreamKey();
}
