package com.bitmovin.player.cast;

import com.bitmovin.player.source.Disposable;
import com.bitmovin.player.source.PlayerSource;

/**
 * Keeps the source the cast device is playing and reports each change of it.
 */
public interface CastSourcesManager extends Disposable {
    void notifySourceChanged(PlayerSource source);
}
