package com.bitmovin.player.source4;

import android.net.Uri;

import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.runtime.PlayerUtils;

import da.d0_2;
import da.j0_2;

public final class SubtitleTrackUtils {
    public static final j0_2.k_2 toMediaItem(SubtitleTrack track) {
        return buildMediaItem(track);
    }

    private static final j0_2.k_2 buildMediaItem(final SubtitleTrack subtitleTrack) {
        // An explicit MIME type on the track takes precedence over one derived from the URL.
        String mimeType = subtitleTrack.getMimeType();
        if (mimeType == null) {
            mimeType = PlayerUtils.getSubtitleMimeType(subtitleTrack.getUrl());
        }
        if (mimeType == null) {
            // A null return means the format is unknown. SubtitleSourceBuilder reports this as an
            // unsupported format.
            return null;
        }
        j0_2.k_2.a_2 builder = new j0_2.k_2.a_2(Uri.parse(subtitleTrack.getUrl()));
        builder.b = mimeType;
        builder.c = subtitleTrack.getLanguage();
        builder.f = subtitleTrack.getLabel();
        // The isDefault and isForced flags each map to fixed int values. Keep them in step with
        // whatever reads these builder fields.
        builder.d = subtitleTrack.isDefault() ? 1 : 4;
        builder.e = subtitleTrack.isForced() ? 1048576 : 128;
        return new j0_2.k_2(builder, null);
    }

    public static final boolean supportsTrack(final Player2 player2, final d0_2 format) {
        return hasSupportedRenderer(player2, format);
    }

    /**
     * Returns the first renderer of the given type, or null if there is none. The result is boxed
     * so that null can mean not found.
     */
    private static final Integer findRendererIndex(final Player2 player2, final int rendererType) {
        final int rendererCount = player2.getRendererCount();
        for (int i = 0; i < rendererCount; i++) {
            if (player2.getRendererType(i) == rendererType) {
                return i;
            }
        }
        return null;
    }

    private static final boolean hasSupportedRenderer(final Player2 player2, final d0_2 format) {
        // Looks up the text renderer
        final Number rendererIndex = findRendererIndex(player2, 3);
        if (rendererIndex != null) {
            final int intValue = rendererIndex.intValue();
            // The format is accepted only when supportsFormat returns 4 or more. Any lower value
            // rejects the track.
            if (player2.getRenderers()[intValue].supportsFormat(format) >= 4) {
                return true;
            }
        }
        return false;
    }
}
