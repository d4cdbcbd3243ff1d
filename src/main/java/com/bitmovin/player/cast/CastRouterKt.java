/*
 * Creates a CastRouter by wrapping the MediaRouter instance for the given context in
 * MediaRouterRouteProvider.
 */
package com.bitmovin.player.cast;

import android.content.Context;
import androidx.mediarouter.media.MediaRouter;

public final class CastRouterKt {
    public static final CastRouter createRouter(Context context) {
        return new MediaRouterRouteProvider(MediaRouter.getInstance(context));
    }
}
