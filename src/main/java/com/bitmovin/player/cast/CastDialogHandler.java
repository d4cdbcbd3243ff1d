/*
 * Shows a media-route dialog and keeps a router callback registered for the current route
 * selector. The constructor wraps the context's MediaRouter in a CastRouter and starts with an
 * empty selector, so no callback is registered until setSelector receives a non-empty one.
 * showDialog finds a FragmentActivity by unwrapping the context, then picks the chooser or the
 * controller dialog from the selected route. RouterCallback holds the handler weakly and
 * unregisters itself on its next router event once the handler has been garbage collected.
 */
package com.bitmovin.player.cast;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;

import java.lang.ref.WeakReference;
import java.util.Objects;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

public final class CastDialogHandler {
    private final Context context;
    private final CastRouter router;
    private MediaRouteDialogFactory dialogFactory;
    /**
     * One callback instance for the handler's lifetime, so the removeCallback in setSelector drops
     * exactly the object an earlier addCallback registered.
     */
    private final RouterCallback routerCallback = new RouterCallback(this);
    private MediaRouteSelector selector;

    public CastDialogHandler(Context context2) {
        this.context = context2;
        this.router = CastRouterKt.createRouter(context2);
        this.selector = MediaRouteSelector.EMPTY;
        this.dialogFactory = MediaRouteDialogFactory.getDefault();
    }

    private final Activity getActivity() {
        // Follows getBaseContext through ContextWrapper layers until an Activity appears; a chain
        // that ends in a non-wrapper, such as an application context, gives null.
        for (Context baseContext = this.context; baseContext instanceof ContextWrapper; baseContext = ((ContextWrapper) baseContext).getBaseContext()) {
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
        }
        return null;
    }

    /**
     * Null when no Activity is found or it is not a FragmentActivity; showDialog turns that null
     * into an IllegalStateException.
     */
    private final FragmentManager getFragmentManager() {
        Activity activity = getActivity();
        if (activity instanceof FragmentActivity) {
            return ((FragmentActivity) activity).getSupportFragmentManager();
        }
        return null;
    }

    public final boolean showDialog() {
        Context context2 = this.context;
        // Only a finishing Activity passed in directly is rejected here; a wrapper around a
        // finishing Activity is not caught by this test.
        if (context2 instanceof Activity) {
            if (((Activity) context2).isFinishing()) {
                throw new IllegalStateException("Invalid Context! Ensure to call BitmovinCastManager.getInstance().updateContext(\u2026) before".toString());
            }
        }
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            MediaRouter.RouteInfo selectedRoute = this.router.getSelectedRoute();
            // Show the chooser unless a non-default route matching the selector is selected
            if (selectedRoute.isDefault() || !selectedRoute.matchesSelector(this.selector)) {
                // A fragment already registered under this tag makes the method return false
                // instead of adding a second chooser; the controller branch below uses the same
                // guard.
                if (fragmentManager.findFragmentByTag("MediaRouteChooserDialogFragment") != null) {
                    return false;
                }
                Objects.requireNonNull(this.dialogFactory);
                MediaRouteChooserDialogFragment mediaRouteChooserDialogFragment = new MediaRouteChooserDialogFragment();
                mediaRouteChooserDialogFragment.setRouteSelector(this.selector);
                mediaRouteChooserDialogFragment.show(fragmentManager, "MediaRouteChooserDialogFragment");
            } else if (fragmentManager.findFragmentByTag("MediaRouteControllerDialogFragment") != null) {
                return false;
            } else {
                Objects.requireNonNull(this.dialogFactory);
                new MediaRouteControllerDialogFragment().show(fragmentManager, "MediaRouteControllerDialogFragment");
            }
            // True only when a new dialog fragment was handed to the fragment manager.
            return true;
        }
        throw new IllegalStateException("The activity must be a subclass of FragmentActivity");
    }

    /**
     * Equal selectors are a no-op. The emptiness test gates both the removal for the old selector and
     * the registration for the new one. The field is updated only after the router calls.
     */
    public final void setSelector(MediaRouteSelector routeSelector) {
        if (!Objects.equals(this.selector, routeSelector)) {
            if (!this.selector.isEmpty()) {
                this.router.removeCallback(this.routerCallback);
            }
            if (!routeSelector.isEmpty()) {
                // Going from an empty to a non-empty selector only adds, from non-empty to empty
                // only removes, and between two different non-empty selectors the callback is
                // removed and then re-added with the new one.
                this.router.addCallback(routeSelector, this.routerCallback);
            }
            this.selector = routeSelector;
        }
    }

    /**
     * The weak reference keeps the router's hold on this callback from keeping the handler alive.
     */
    public static final class RouterCallback extends MediaRouter.Callback {
        private final WeakReference<CastDialogHandler> handlerRef;

        public RouterCallback(CastDialogHandler castDialogHandler) {
            this.handlerRef = new WeakReference<>(castDialogHandler);
        }

        // Unregisters this callback once its handler has been garbage collected
        private final void removeIfCleared(MediaRouter mediaRouter) {
            if (this.handlerRef.get() == null) {
                mediaRouter.removeCallback(this);
            }
        }

        /**
         * Each event override does nothing but the cleanup check; no route or provider data
         * reaches the handler.
         */
        @Override
        public void onProviderAdded(MediaRouter mediaRouter, MediaRouter.ProviderInfo providerInfo) {
            removeIfCleared(mediaRouter);
        }

        @Override
        public void onProviderChanged(MediaRouter mediaRouter, MediaRouter.ProviderInfo providerInfo) {
            removeIfCleared(mediaRouter);
        }

        @Override
        public void onProviderRemoved(MediaRouter mediaRouter, MediaRouter.ProviderInfo providerInfo) {
            removeIfCleared(mediaRouter);
        }

        @Override
        public void onRouteAdded(MediaRouter mediaRouter, MediaRouter.RouteInfo routeInfo) {
            removeIfCleared(mediaRouter);
        }

        @Override
        public void onRouteChanged(MediaRouter mediaRouter, MediaRouter.RouteInfo routeInfo) {
            removeIfCleared(mediaRouter);
        }

        @Override
        public void onRouteRemoved(MediaRouter mediaRouter, MediaRouter.RouteInfo routeInfo) {
            removeIfCleared(mediaRouter);
        }
    }
}
