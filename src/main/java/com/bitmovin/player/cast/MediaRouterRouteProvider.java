package com.bitmovin.player.cast;

/**
 * Thin adapter that exposes the media router through the CastRouter interface.
 */
final class MediaRouterRouteProvider implements CastRouter {
    private final l1.l_2 mediaRouter;

    public MediaRouterRouteProvider(l1.l_2 mediaRouter) {
        o6.a_2.e(mediaRouter, "mediaRouter");
        this.mediaRouter = mediaRouter;
    }

    @Override
    public void addCallback(l1.k_2 selector, l1.l_2.b_2 callback) {
        o6.a_2.e(selector, "selector");
        o6.a_2.e(callback, "callback");
        this.mediaRouter.a(selector, callback, 0);
    }

    @Override
    public l1.l_2.h_2 getSelectedRoute() {
        l1.l_2.h_2 selectedRoute = this.mediaRouter.f();
        // Fails fast if the router reports no selected route.
        o6.a_2.d(selectedRoute, "mediaRouter.selectedRoute");
        return selectedRoute;
    }

    @Override
    public void removeCallback(l1.l_2.b_2 callback) {
        o6.a_2.e(callback, "callback");
        this.mediaRouter.h(callback);
    }
}
