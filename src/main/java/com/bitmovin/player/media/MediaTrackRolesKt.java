/*
 * Translates ExoPlayer Format role and selection bits into the player's MediaTrackRole values and
 * tests single bits for forced and default tracks. It also decides whether a numeric match level
 * passes a MediaFilter.
 */
package com.bitmovin.player.media;

import com.bitmovin.player.api.media.MediaFilter;
import com.bitmovin.player.api.media.MediaTrackRole;


import java.util.ArrayList;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import com.google.android.exoplayer2.Format;



public final class MediaTrackRolesKt {
    /**
     * Adds one role under the urn:mpeg:dash:role:2011 scheme for each recognised set bit, in the
     * order checked. So roleFlags 9 (bits 1 and 8) gives [Main, Commentary], 0 gives an empty
     * list, and unrecognised bits are ignored.
     */
    public static final List<MediaTrackRole> toMediaTrackRoles(Format audioTrackInfo) {
        ArrayList arrayList = new ArrayList();
        if ((audioTrackInfo.roleFlags & 1) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", MediaTrackRoles.Main.getValue()));
        }
        if ((audioTrackInfo.roleFlags & 2) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", MediaTrackRoles.Alternate.getValue()));
        }
        if ((audioTrackInfo.roleFlags & 4) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", MediaTrackRoles.Supplementary.getValue()));
        }
        if ((audioTrackInfo.roleFlags & 8) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", MediaTrackRoles.Commentary.getValue()));
        }
        if ((audioTrackInfo.roleFlags & 16) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", MediaTrackRoles.Dub.getValue()));
        }
        if ((audioTrackInfo.roleFlags & 32) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", MediaTrackRoles.Emergency.getValue()));
        }
        if ((audioTrackInfo.roleFlags & 64) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", MediaTrackRoles.Caption.getValue()));
        }
        if ((audioTrackInfo.roleFlags & 128) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", MediaTrackRoles.Subtitle.getValue()));
        }
        if ((audioTrackInfo.roleFlags & 256) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", MediaTrackRoles.Sign.getValue()));
        }
        if ((audioTrackInfo.roleFlags & 512) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", MediaTrackRoles.Description.getValue()));
        }
        // Bit 1048576 is checked before 2048, so ForcedSubtitle comes before
        // EnhancedAudioIntelligibility when both are set.
        if ((audioTrackInfo.roleFlags & 1048576) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", MediaTrackRoles.ForcedSubtitle.getValue()));
        }
        if ((audioTrackInfo.roleFlags & 2048) != 0) {
            arrayList.add(new MediaTrackRole("urn:mpeg:dash:role:2011", MediaTrackRoles.EnhancedAudioIntelligibility.getValue()));
        }
        return CollectionsKt.toList(arrayList);
    }

    public static final boolean isForcedTrack(Format audioTrackInfo) {
        // A track counts as forced if the role bit that maps to ForcedSubtitle is set, or if bit 2
        // of selectionFlags is set.
        return (audioTrackInfo.roleFlags & 1048576) == 1048576 || (audioTrackInfo.selectionFlags & 2) == 2;
    }

    public static final boolean hasDefaultFlag(Format audioTrackInfo) {
        // Only roleFlags bit 16384 is tested; selection flags are not consulted.
        return (audioTrackInfo.roleFlags & 16384) == 16384;
    }

    /**
     * Higher thresholds are stricter: a level of 3 passes Loose and None but not Strict, and 4
     * passes all three. A null filter makes the enum switch throw NullPointerException.
     */
    public static final boolean matchesFilter(MediaFilter mediaFilter, int i) {
        switch (mediaFilter) {
            case Strict:
                return i >= 4;
            case Loose:
                return i >= 3;
            case None:
                return true;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
