/*
 * Resolves player sources by id. The playback store's player state holds the active id and the
 * ordered list of ids, and the playlist manager holds the source objects. Sources are searched in
 * order and the first matching id wins. Lookups come in two forms: one returns null when nothing
 * matches and the other throws.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.source3.PlaybackStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class SourceRepository implements SourceProvider {
    private final PlaylistManager registry;
    private final PlaybackStore store;

    public SourceRepository(PlaybackStore playbackStore, PlaylistManager playlistManager) {
        this.store = playbackStore;
        this.registry = playlistManager;
    }

    @Override
    public PlayerSource getCurrentSource() {
        // Throws IllegalStateException both when no source is active and when the active id
        // matches no registered source.
        PlayerSource source = getNextSource();
        if (source == null) {
            throw new IllegalStateException("There is no active source");
        }
        return source;
    }

    @Override
    public PlayerSource getNextSource() {
        String activeSourceId = this.store.getPlayerStore().getActiveSourceId().getValue();
        return activeSourceId == null ? null : getNextSourceById(activeSourceId);
    }

    @Override
    public List<PlayerSource> getSources() {
        Iterable<String> sourceIds = (Iterable<String>) this.store.getPlayerStore().getSourceIds().getValue();
        // sized like the id collection, or a default capacity for other iterables
        ArrayList<PlayerSource> arrayList = new ArrayList<>(sourceIds instanceof Collection ? ((Collection<?>) sourceIds).size() : 10);
        for (String sourceId : sourceIds) {
            // Each id is resolved with getSourceById, so an id missing from the registry ends the
            // whole call with NoSuchElementException. The result follows the store's id order.
            arrayList.add(getSourceById(sourceId));
        }
        return arrayList;
    }

    @Override
    public PlayerSource getSourceById(String id) {
        for (PlayerSource next : this.registry.getItems()) {
            if (Objects.equals(next.getId(), id)) {
                return next;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    @Override
    public PlayerSource getNextSourceById(String id) {
        PlayerSource found;
        Iterator<PlayerSource> it = this.registry.getItems().iterator();
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
            if (Objects.equals(found.getId(), id)) {
                break;
            }
        }
        // Null when no source has the id. Unlike getSourceById, this never throws for a missing
        // id.
        return found;
    }
}
