/*
 * Abstraction over route handling: register or unregister a MediaRouter callback for a selector,
 * and read the selected route.
 */
package com.bitmovin.player.cast;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

public interface CastRouter {
    void addCallback(MediaRouteSelector routeSelector, MediaRouter.Callback callback);

    MediaRouter.RouteInfo getSelectedRoute();

    void removeCallback(MediaRouter.Callback callback);
}
