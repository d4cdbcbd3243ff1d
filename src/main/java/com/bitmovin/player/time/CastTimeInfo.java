package com.bitmovin.player.time;

import com.bitmovin.player.source.Disposable;

/**
 * Cast time values, released through dispose.
 */
public interface CastTimeInfo extends Disposable {
    double getTimeOffset();

    double getMaxTimeShift();

    double getMinTimeShift();
}
