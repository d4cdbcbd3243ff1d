/*
 * Shared stateless predicate that accepts a MediaRoute2Info only when it is not a system route, so
 * filtering a list of routes keeps just the non-system ones.
 */
package app.callbacks;

import android.media.MediaRoute2Info;

import java.util.function.Predicate;

public final class NonSystemRouteFilter implements Predicate {
    public static final NonSystemRouteFilter instance = new NonSystemRouteFilter();

    @Override
    public final boolean test(final Object route) {
        final MediaRoute2Info info = (MediaRoute2Info) route;
        final int providerVersion = RouteProvider.I_VERSION;
        return !info.isSystemRoute();
    }
}
