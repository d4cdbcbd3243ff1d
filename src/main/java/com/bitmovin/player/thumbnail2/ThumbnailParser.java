/*
 * Contract for turning a thumbnail track's bytes, read from the given URI, into thumbnails.
 */
package com.bitmovin.player.thumbnail2;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;

import java.util.List;

public interface ThumbnailParser {
    List<Thumbnail> parse(byte[] vttData, String uri);
}
