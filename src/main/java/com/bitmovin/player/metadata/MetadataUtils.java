package com.bitmovin.player.metadata;

import com.bitmovin.player.api.metadata.Metadata;
import com.bitmovin.player.runtime.MetadataConverter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class MetadataUtils {
    /**
     * Mutates knownList, since every returned entry is added to it. Calling again with the same
     * list returns an empty result.
     */
    public static final List excludeKnown(List list, HashSet knownList) {
        return toMetadataExcluding(list, knownList);
    }

    // Converts only entries not seen before and remembers them as known
    private static final List<Metadata> toMetadataExcluding(List<? extends ob.j_2> list, HashSet<ob.j_2> knownList) {
        ArrayList<ob.j_2> unknown = new ArrayList<>();
        for (ob.j_2 entry : list) {
            // Duplicates within one call are all kept, because knownList is only updated in the
            // second loop.
            if (!knownList.contains(entry)) {
                unknown.add(entry);
            }
        }
        ArrayList<Metadata> converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unknown, 10));
        for (ob.j_2 entry : unknown) {
            knownList.add(entry);
            converted.add(MetadataConverter.convertScte(entry));
        }
        return converted;
    }

    public static final List shiftTimes(List list, long offset) {
        return shiftAll(list, offset);
    }

    private static final ob.j_2 withTime(ob.j_2 entry, long time) {
        // Fields a and c are copied unchanged. Only b is replaced.
        return new ob.j_2(entry.a, time, entry.c);
    }

    private static final List<ob.j_2> shiftAll(List<? extends ob.j_2> list, long offset) {
        ArrayList<ob.j_2> shifted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ob.j_2 entry : list) {
            // Adds offset to b. For example, b 1000 with offset -200 gives 800. New entries are
            // built and the inputs stay as they are.
            shifted.add(withTime(entry, entry.b + offset));
        }
        return shifted;
    }
}
