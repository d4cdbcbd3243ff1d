/*
 * Tells whether a PeriodId belongs to a MediaSourceKey. A playlist key is compared with the
 * period's playlist ID and a source key with its source ID; any other key never matches.
 */
package com.bitmovin.player.source2;

import java.util.Objects;

public final class SourceTypeMatchesKt {

    public static final boolean matchesType(PeriodId periodId, MediaSourceKey mediaSourceKey) {
        if (mediaSourceKey instanceof MediaSourceKey.Playlist) {
            return Objects.equals(periodId.getPlaylistId(), mediaSourceKey);
        } else if (mediaSourceKey instanceof MediaSourceKey.Source) {
            return Objects.equals(periodId.getSourceId(), mediaSourceKey);
        }
        return false;
    }
}
