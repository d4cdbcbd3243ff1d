/*
 * Disposable contract for reading the current video frame rate as a float.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.source.Disposable;

public interface FrameRateSource extends Disposable {
    float getCurrentVideoFrameRate();
}
