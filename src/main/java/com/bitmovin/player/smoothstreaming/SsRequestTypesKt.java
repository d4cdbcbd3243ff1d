/*
 * Maps a Smooth Streaming manifest entry, chosen by index, to an HttpRequestType by reading the
 * entry's stream type and passing it to RequestTypeMapper.
 */
package com.bitmovin.player.smoothstreaming;

import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.source2.RequestTypeMapper;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;

public final class SsRequestTypesKt {

    public static final HttpRequestType getRequestType(SsManifest manifest, int trackIndex) {
        return toRequestType(manifest, trackIndex);
    }

    private static final HttpRequestType toRequestType(SsManifest manifest, int trackIndex) {
        return RequestTypeMapper.toHttpRequestType(getStreamType(manifest, trackIndex));
    }

    // Type of the stream element at the given index
    private static final int getStreamType(SsManifest manifest, int trackIndex) {
        // The index is not range-checked, so a value outside streamElements throws
        // ArrayIndexOutOfBoundsException.
        return manifest.streamElements[trackIndex].type;
    }
}
