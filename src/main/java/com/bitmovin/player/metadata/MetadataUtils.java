/*
 * Helpers for lists of ScteTag entries. One converts into Metadata only the entries missing from a
 * set owned by the caller, and adds them to that set. The other returns copies of the entries with
 * every time shifted by a fixed offset.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.api.metadata.Metadata;
import com.bitmovin.player.runtime.MetadataConverter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class MetadataUtils {
    /**
     * Mutates knownList, so a second call with the same list and set returns an empty list.
     */
    public static final List excludeKnown(List list, HashSet knownList) {
        return toMetadataExcluding(list, knownList);
    }

    // Converts only entries not seen before and remembers them as known
    private static final List<Metadata> toMetadataExcluding(List<? extends ScteTag> list, HashSet<ScteTag> knownList) {
        // All entries are filtered before any is added to knownList, so an unknown entry that
        // appears twice in the list is converted twice.
        ArrayList<ScteTag> unknown = new ArrayList<>();
        for (ScteTag entry : list) {
            if (!knownList.contains(entry)) {
                unknown.add(entry);
            }
        }
        ArrayList<Metadata> converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unknown, 10));
        for (ScteTag entry : unknown) {
            knownList.add(entry);
            converted.add(MetadataConverter.convertScte(entry));
        }
        return converted;
    }

    public static final List shiftTimes(List list, long offset) {
        return shiftAll(list, offset);
    }

    private static final ScteTag withTime(ScteTag entry, long time) {
        return new ScteTag(entry.getAttributes(), time, entry.getName());
    }

    private static final List<ScteTag> shiftAll(List<? extends ScteTag> list, long offset) {
        ArrayList<ScteTag> shifted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ScteTag entry : list) {
            // Example: a time of 1000 with an offset of 500 gives 1500, and an offset of -500
            // gives 500; attributes and name are carried over, and the input list is left
            // unchanged.
            shifted.add(withTime(entry, entry.getTime() + offset));
        }
        return shifted;
    }
}
