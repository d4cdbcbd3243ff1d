/*
 * Exposes one boolean readiness query, isReady.
 */
package com.bitmovin.player.offline2;

public interface OfflineReadiness {
    boolean isReady();
}
