/*
 * Gives each distinct TrackGroup a string id from a counter and can look the group up again by
 * that id. Ids are "0", "1", "2" and so on, in the order groups are first requested. A group
 * already in the map keeps its id, and one instance never hands out the same id twice, so
 * findTrackGroup finds at most one match.
 */
package com.bitmovin.player.audio2;


import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.source.TrackGroup;

/**
 * Implementation of {@link TrackGroupIdStorage} which generates id for objects when calling
 * {@link AudioTrackIdStorage#getTrackGroupId}.
 */
public final class AudioTrackIdStorage implements TrackGroupIdStorage {

    private final Map<TrackGroup, String> idsByTrackGroup;
    /**
     * Reads nextId and then increments it; nextId starts at 0, so the first call yields "0" and
     * the next "1".
     */
    private final Function0<String> idGenerator = () -> {
        int id = AudioTrackIdStorage.this.nextId;
        AudioTrackIdStorage.this.nextId = id + 1;
        return String.valueOf(id);
    };
    private int nextId;

    public AudioTrackIdStorage() {
        idsByTrackGroup = new LinkedHashMap();
    }

    @Override
    public String getTrackGroupId(TrackGroup trackGroup) {
        Intrinsics.checkNotNullParameter(trackGroup, "trackGroup");
        Map map = this.idsByTrackGroup;
        Function0 generator = this.idGenerator;
        // The lookup relies on TrackGroup's equals and hashCode, so a group object equal to a
        // stored one gets the stored id instead of a new one.
        Object id = map.get(trackGroup);
        if (id == null) {
            String newId = (String) generator.invoke();
            map.put(trackGroup, newId);
            id = newId;
        }
        return (String) id;
    }

    @Override
    public TrackGroup findTrackGroup(String trackId) {
        Intrinsics.checkNotNullParameter(trackId, "trackId");
        Map map = this.idsByTrackGroup;
        Object match = null;
        // Scans the entries linearly in insertion order and returns null when no group has
        // trackId.
        for (Object element : MapsKt.toList(map)) {
            if (Intrinsics.areEqual(((Pair) element).getSecond(), trackId)) {
                match = element;
                break;
            }
        }
        Pair pair = (Pair) match;
        if (pair != null) {
            return (TrackGroup) pair.getFirst();
        }
        return null;
    }
}
