/*
 * Internal subtype of the public offline content options that adds no members.
 */
package com.bitmovin.player.offline5;

import com.bitmovin.player.api.offline.options.OfflineContentOptions;

public interface OfflineContentOptionsBase extends OfflineContentOptions {
}
