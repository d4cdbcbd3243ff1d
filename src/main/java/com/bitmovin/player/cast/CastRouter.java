package com.bitmovin.player.cast;

/**
 * Callbacks are added together with a selector but removed by callback alone.
 */
public interface CastRouter {
    void addCallback(l1.k_2 routeSelector, l1.l_2.b_2 callback);

    l1.l_2.h_2 getSelectedRoute();

    void removeCallback(l1.l_2.b_2 callback);
}
