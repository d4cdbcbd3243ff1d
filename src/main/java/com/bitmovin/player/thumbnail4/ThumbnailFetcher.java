package com.bitmovin.player.thumbnail4;

/**
 * Fetches the thumbnails at url and finishes through the given continuation.
 */
public interface ThumbnailFetcher {
    Object fetchThumbnails(String url, ne.d_2<? super ThumbnailResult> continuation);
}
