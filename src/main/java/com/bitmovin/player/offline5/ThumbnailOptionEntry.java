/*
 * Joins the stream-key entry with the public thumbnail option type.
 */
package com.bitmovin.player.offline5;

import com.bitmovin.player.api.offline.options.ThumbnailOfflineOptionEntry;

public interface ThumbnailOptionEntry extends StreamKeyOptionEntry, ThumbnailOfflineOptionEntry {
}
