/*
 * Selects, from a DrmInitData, the scheme data entries that apply to a given UUID and carry data,
 * keeping their original order.
 */
package com.bitmovin.player.drm2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.collections.IntIterator;
import com.google.android.exoplayer2.drm.DrmInitData;

public final class DrmSchemeUtil {
    public static final List<DrmInitData.SchemeData> getSchemesForUuid(DrmInitData drmInitData, UUID uuid) {
        return filterSchemesForUuid(drmInitData, uuid);
    }

    // Keeps the scheme data entries that match the UUID and carry data.
    private static final List<DrmInitData.SchemeData> filterSchemesForUuid(DrmInitData drmInitData, UUID uuid) {
        // Covers indices 0 up to schemeDataCount minus one, so a count of zero gives an empty
        // result.
        IntRange indices = RangesKt.until(0, drmInitData.schemeDataCount);
        // The range size is used as the starting capacity.
        ArrayList schemes = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator it = indices.iterator();
        while (it.hasNext()) {
            schemes.add(drmInitData.get(((IntIterator) it).nextInt()));
        }
        ArrayList matchingSchemes = new ArrayList();
        for (Object obj : schemes) {
            DrmInitData.SchemeData scheme = (DrmInitData.SchemeData) obj;
            // ExoPlayer's SchemeData.matches also accepts entries whose UUID is C.UUID_NIL, so
            // scheme-neutral entries are kept too.
            if (scheme.matches(uuid) && scheme.data != null) {
                matchingSchemes.add(obj);
            }
        }
        // Returns a copy, so later changes to the working list do not reach the caller.
        return CollectionsKt.toList(matchingSchemes);
    }
}
