/*
 * Disposable contract for time queries and live-latency control. It reports current time,
 * duration, live edge, latency and time shift as doubles, gets and sets a target latency plus
 * catch-up and fallback LowLatencySynchronizationConfig values, and registers a PlaybackController
 * through addListener.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.api.live.LowLatencySynchronizationConfig;
import com.bitmovin.player.source.Disposable;
import com.bitmovin.player.source.PlaybackController;

public interface TimeService extends Disposable {
    public abstract void addListener(PlaybackController playbackController);

    public abstract double getLiveEdgeTime();

    public abstract LowLatencySynchronizationConfig getCatchupConfig();

    public abstract double getCurrentTime();

    public abstract double getDuration();

    public abstract LowLatencySynchronizationConfig getFallbackConfig();

    public abstract double getLatency();

    public abstract double getMaxTimeShift();

    public abstract double getTargetLatency();

    public abstract double getTimeShift();

    public abstract void setCatchupConfig(LowLatencySynchronizationConfig config);

    public abstract void setFallbackConfig(LowLatencySynchronizationConfig config);

    public abstract void setTargetLatency(double targetLatency);
}
