/*
 * Disposable contract exposing one duration value as a double.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.source.Disposable;

public interface DurationService extends Disposable {
    public abstract double getDuration();
}
