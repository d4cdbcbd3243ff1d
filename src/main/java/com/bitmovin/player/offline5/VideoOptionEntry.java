/*
 * Video variant of an offline option entry. It adds width, height and frame rate to the shared
 * fields and state-checked action in BaseOfflineOptionEntry.
 */
package com.bitmovin.player.offline5;

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.offline.StreamKey;


public final class VideoOptionEntry extends BaseOfflineOptionEntry implements VideoOfflineOptionEntry {
    private final float frameRate;
    private final int height;
    private final int width;

    /**
     * Width, height and frame rate are stored as given with no range check, so zero or negative
     * values pass through.
     */
    public VideoOptionEntry(String id, int bitrate, String mimeType, String codecs, String language, int width, int height, float frameRate,
                            StreamKey streamKey, OfflineOptionEntryState state) {
        super(id, bitrate, mimeType, codecs, language, streamKey, state);
        // These null checks repeat ones the super constructor has already run.
        Intrinsics.checkNotNullParameter(streamKey, "streamKey");
        Intrinsics.checkNotNullParameter(state, "state");
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    @Override // com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry
    public float getFrameRate() {
        return this.frameRate;
    }

    @Override // com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry
    public int getHeight() {
        return this.height;
    }

    @Override // com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry
    public int getWidth() {
        return this.width;
    }
}
