package com.bitmovin.player.source;

import java.util.List;

/**
 * Gives access to PlayerSource instances by id, current, next, or all as a list.
 */
public interface SourceProvider {
    public PlayerSource getSourceById(String id);
    public PlayerSource getCurrentSource();
    public PlayerSource getNextSource();
    public PlayerSource getNextSourceById(String id);
    public List<PlayerSource> getSources();
}
