package com.bitmovin.player.dash;

/**
 * Supplies the UTC time offset for live DASH timelines, and whether it is injected at all.
 */
public interface UtcTimeDelegate {
    long getUtcTimeOffset();

    boolean isUtcInjectionEnabled();
}
