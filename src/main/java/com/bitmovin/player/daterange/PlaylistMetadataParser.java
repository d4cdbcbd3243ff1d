/*
 * Contract that turns one HLS media playlist into a single metadata parse result.
 */
package com.bitmovin.player.daterange;

/**
 * Parses a single playlist
 */
public interface PlaylistMetadataParser {
    MetadataParseResult parse(com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist mediaPlaylist);
}
