package com.bitmovin.player.daterange;

/**
 * Parses a single playlist
 */
public interface PlaylistMetadataParser {
    /**
     * The default implementation reports unsupported or invalid tags as a Failure.
     */
    MetadataParseResult parse(ob.e_2 mediaPlaylist);
}
