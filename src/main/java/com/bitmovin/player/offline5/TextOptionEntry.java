/*
 * Text track option entry that adds nothing to BaseOfflineOptionEntry except the
 * TextOfflineOptionEntry type.
 */
package com.bitmovin.player.offline5;

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.api.offline.options.TextOfflineOptionEntry;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.offline.StreamKey;


public final class TextOptionEntry extends BaseOfflineOptionEntry implements TextOfflineOptionEntry {
    public TextOptionEntry(String id, int bitrate, String mimeType, String codecs, String language, StreamKey streamKey, OfflineOptionEntryState state) {
        super(id, bitrate, mimeType, codecs, language, streamKey, state);
        // Repeats null checks the super constructor has already run.
        Intrinsics.checkNotNullParameter(streamKey, "streamKey");
        Intrinsics.checkNotNullParameter(state, "state");
    }
}
