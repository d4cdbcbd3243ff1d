package com.bitmovin.player.audio2;

import gb.r0_2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implementation of {@link TrackGroupIdStorage} which generates id for objects when calling
 * {@link AudioTrackIdStorage#getTrackGroupId}.
 */
public final class AudioTrackIdStorage implements TrackGroupIdStorage {

    private final Map<r0_2, String> idsByTrackGroup;
    /**
     * Ids are "0", "1", "2", and so on, in order of first request. nextId starts at 0 and is never
     * decremented.
     */
    private final ve.a_2<String> idGenerator = () -> {
        int id = AudioTrackIdStorage.this.nextId;
        AudioTrackIdStorage.this.nextId = id + 1;
        return String.valueOf(id);
    };
    private int nextId;

    public AudioTrackIdStorage() {
        idsByTrackGroup = new LinkedHashMap();
    }

    @Override
    public String getTrackGroupId(r0_2 trackGroup) {
        o6.a_2.e(trackGroup, "trackGroup");
        Map map = this.idsByTrackGroup;
        ve.a_2 generator = this.idGenerator;
        Object id = map.get(trackGroup);
        if (id == null) {
            String newId = (String) generator.invoke();
            map.put(trackGroup, newId);
            id = newId;
        }
        return (String) id;
    }

    @Override
    public r0_2 findTrackGroup(String trackId) {
        o6.a_2.e(trackId, "trackId");
        Map map = this.idsByTrackGroup;
        Object match = null;
        for (Object element : le.r_2.r(map)) {
            if (o6.a_2.a(((ke.f_2) element).g, trackId)) {
                match = element;
                break;
            }
        }
        ke.f_2 pair = (ke.f_2) match;
        if (pair != null) {
            return (r0_2) pair.f;
        }
        return null;
    }
}
