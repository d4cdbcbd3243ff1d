package com.bitmovin.player.source;

import java.util.List;

/**
 * Gives access to Source2 instances by id, current, next, or all as a list.
 */
public interface SourceProvider {
    public Source2 getSourceById(String id);
    public Source2 getCurrentSource();
    public Source2 getNextSource();
    public Source2 getNextSourceById(String id);
    public List<Source2> getSources();
}
