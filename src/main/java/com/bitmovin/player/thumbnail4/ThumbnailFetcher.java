/*
 * Fetches thumbnails from a URL as a suspending call that yields a ThumbnailResult.
 */
package com.bitmovin.player.thumbnail4;

import kotlin.coroutines.Continuation;

public interface ThumbnailFetcher {
    Object fetchThumbnails(String url, Continuation<? super ThumbnailResult> continuation);
}
