/*
 * Turns a SubtitleTrack into an ExoPlayer subtitle configuration and checks whether the player can
 * render the resulting format. toMediaItem takes the mime type from the track, or failing that
 * from its URL, and copies the language, label and flags. supportsTrack finds the player's first
 * matching renderer and accepts the format only if that renderer reports enough support.
 */
package com.bitmovin.player.source4;

import android.net.Uri;

import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.runtime.PlayerUtils;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererCapabilities;


public final class SubtitleTrackUtils {
    public static final MediaItem.SubtitleConfiguration toMediaItem(SubtitleTrack track) {
        return buildMediaItem(track);
    }

    private static final MediaItem.SubtitleConfiguration buildMediaItem(final SubtitleTrack subtitleTrack) {
        String mimeType = subtitleTrack.getMimeType();
        // A track without its own mime type falls back to one derived from its URL. If neither
        // yields a type, null is returned, and SubtitleSourceBuilder then reports the track as
        // unsupported.
        if (mimeType == null) {
            mimeType = PlayerUtils.getSubtitleMimeType(subtitleTrack.getUrl());
        }
        if (mimeType == null) {
            return null;
        }
        // The track's URL must be set before this call; SubtitleSourceBuilder calls this only for
        // tracks with a non-empty URL.
        MediaItem.SubtitleConfiguration.Builder builder = new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleTrack.getUrl()));
        builder.setMimeType(mimeType);
        builder.setLanguage(subtitleTrack.getLanguage());
        builder.setLabel(subtitleTrack.getLabel());
        builder.setSelectionFlags(subtitleTrack.isDefault() ? 1 : 4);
        builder.setRoleFlags(subtitleTrack.isForced() ? 1048576 : 128);
        return builder.build();
    }

    public static final boolean supportsTrack(final Player2 player2, final Format format) {
        return hasSupportedRenderer(player2, format);
    }

    private static final Integer findRendererIndex(final Player2 player2, final int rendererType) {
        final int rendererCount = player2.getRendererCount();
        // The first matching index is returned, so with several renderers of this type only the
        // first is checked. Null means the player has none.
        for (int i = 0; i < rendererCount; i++) {
            if (player2.getRendererType(i) == rendererType) {
                return i;
            }
        }
        return null;
    }

    // The Java declaration of supportsFormat throws ExoPlaybackException; a renderer that fails
    // the check supports nothing.
    private static int formatSupport(RendererCapabilities renderer, Format format) {
        try {
            return renderer.supportsFormat(format);
        } catch (ExoPlaybackException e) {
            return 0;
        }
    }

    private static final boolean hasSupportedRenderer(final Player2 player2, final Format format) {
        // Looks up the text renderer
        final Number rendererIndex = findRendererIndex(player2, 3);
        if (rendererIndex != null) {
            final int intValue = rendererIndex.intValue();
            // The format is accepted only when the format-support bits of supportsFormat are 4 or
            // more. Any lower value rejects the track.
            if (RendererCapabilities.getFormatSupport(formatSupport(player2.getRenderers()[intValue], format)) >= 4) {
                return true;
            }
        }
        return false;
    }
}
