/*
 * Adapts the androidx MediaRouter to the CastRouter interface by forwarding callback registration,
 * callback removal and the selected-route lookup to the wrapped router.
 */
package com.bitmovin.player.cast;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import kotlin.jvm.internal.Intrinsics;

final class MediaRouterRouteProvider implements CastRouter {
    private final MediaRouter mediaRouter;

    public MediaRouterRouteProvider(MediaRouter mediaRouter) {
        Intrinsics.checkNotNullParameter(mediaRouter, "mediaRouter");
        this.mediaRouter = mediaRouter;
    }

    @Override
    public void addCallback(MediaRouteSelector selector, MediaRouter.Callback callback) {
        Intrinsics.checkNotNullParameter(selector, "selector");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Passes 0 as the flags argument, so no extra callback flags are requested.
        this.mediaRouter.addCallback(selector, callback, 0);
    }

    @Override
    public MediaRouter.RouteInfo getSelectedRoute() {
        MediaRouter.RouteInfo selectedRoute = this.mediaRouter.getSelectedRoute();
        // Throws if the router returns null instead of passing null on to callers, which receive a
        // non-null route.
        Intrinsics.checkNotNullExpressionValue(selectedRoute, "mediaRouter.selectedRoute");
        return selectedRoute;
    }

    @Override
    public void removeCallback(MediaRouter.Callback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.mediaRouter.removeCallback(callback);
    }
}
