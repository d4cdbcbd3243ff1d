package com.bitmovin.player.cast;

import android.content.Context;

public final class CastRouterKt {
    /**
     * Every call creates a new MediaRouterRouteProvider for the given context.
     */
    public static final CastRouter createRouter(Context context) {
        return new MediaRouterRouteProvider(l1.l_2.d(context));
    }
}
