/*
 * Declares callbacks for a source being prepared, released and updated.
 */
package com.bitmovin.player.source;

public interface SourceLifecycleListener {
    void onPrepared();

    void onReleased();

    void onUpdate();
}
