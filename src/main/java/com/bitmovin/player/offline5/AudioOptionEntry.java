/*
 * Audio variant of an offline option entry. It adds channel count and sample rate to the shared
 * fields and state-checked action in BaseOfflineOptionEntry.
 */
package com.bitmovin.player.offline5;

import com.bitmovin.player.api.offline.options.AudioOfflineOptionEntry;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.offline.StreamKey;


public final class AudioOptionEntry extends BaseOfflineOptionEntry implements AudioOfflineOptionEntry {
    private final int channelCount;
    private final int sampleRate;

    public AudioOptionEntry(String id, int bitrate, String mimeType, String codecs, String language, int channelCount, int sampleRate, StreamKey streamKey, OfflineOptionEntryState state) {
        super(id, bitrate, mimeType, codecs, language, streamKey, state);
        // These null checks repeat ones the super constructor has already run. Channel count and
        // sample rate are stored with no range check.
        Intrinsics.checkNotNullParameter(streamKey, "streamKey");
        Intrinsics.checkNotNullParameter(state, "state");
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }

    @Override // com.bitmovin.player.api.offline.options.AudioOfflineOptionEntry
    public int getChannelCount() {
        return this.channelCount;
    }

    @Override // com.bitmovin.player.api.offline.options.AudioOfflineOptionEntry
    public int getSampleRate() {
        return this.sampleRate;
    }
}
