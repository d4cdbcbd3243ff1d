/*
 * Keeps the selected VR renderer, the stereo flag and the viewing-direction controller in step
 * with the player's sources. The constructor wires everything up: it gives the controller the
 * source provider, subscribes to playlist transitions, applies the current source config and hooks
 * renderer changes. After that, each renderer tick drives the controller's update. dispose undoes
 * these steps in turn, and the disposed flag stops updates that still arrive.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.vr2.ViewingDirectionController;
import com.bitmovin.player.source.SourceProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class VrRendererBinder implements VrModule {
    private final PlayerEventEmitter eventEmitter;
    private final SourceProvider sourceProvider;
    private final ViewingDirectionController orientationHandler;
    private final VrApi vrApi;
    private final VrRendererHolder vrRendererHolder;
    /**
     * Set only by dispose; forwardUpdate returns early once it is true.
     */
    private boolean disposed;

    /**
     * A single callback instance, so every remove call gets the same object that was added.
     */
    private final VrRenderer.UpdateCallback rendererUpdateCallback = delta -> forwardUpdate(VrRendererBinder.this, delta);

    public VrRendererBinder(PlayerEventEmitter eventEmitter, SourceProvider sourceProvider,
                     ViewingDirectionController orientationHandler, VrApi vrApi,
                     VrRendererHolder vrRendererHolder) {
        this.eventEmitter = eventEmitter;
        this.sourceProvider = sourceProvider;
        this.orientationHandler = orientationHandler;
        this.vrApi = vrApi;
        this.vrRendererHolder = vrRendererHolder;

        orientationHandler.attachSource(sourceProvider);

        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.PlaylistTransition.class), new PlaylistTransitionAdapter(this));

        // Needs a current source at construction, since its config is read without a null check.
        applySourceConfig(sourceProvider.getCurrentSource().getConfig());

        vrRendererHolder.setOnRendererChanged(new VrRendererUpdateAdapter(this));

        // A renderer already held at this point gets the callback here; later renderers get it in
        // updateVrRenderer.
        VrRenderer rendererSelected = vrRendererHolder.getRenderer();
        if (rendererSelected != null) {
            rendererSelected.addUpdateCallback(rendererUpdateCallback);
        }
    }

    // Entry point for the playlist transition function references
    public static final void onPlaylistTransition(VrRendererBinder binder, PlayerEvent.PlaylistTransition event) {
        binder.handlePlaylistTransition(event);
    }

    @Override
    public void dispose() {
        // Renderer-change notifications are unhooked first, so no renderer can be handed the
        // callback during teardown.
        vrRendererHolder.setOnRendererChanged((Function2) null);

        VrRenderer removed = vrRendererHolder.getRenderer();
        if (removed != null) {
            removed.removeUpdateCallback(rendererUpdateCallback);
        }

        VrRenderer renderer = vrRendererHolder.getRenderer();
        if (renderer != null) {
            renderer.setSourceConfig(null);
        }

        // A new reference is passed here; see PlaylistTransitionUnsubscriber for how it pairs with
        // the registered one.
        eventEmitter.off(new PlaylistTransitionUnsubscriber(this));

        orientationHandler.attachSource(null);
        disposed = true;
    }

    // Entry point for the renderer change function reference
    public static final void dispatchVrRendererUpdate(VrRendererBinder binder, VrRenderer unselectedRenderer,
                                                      VrRenderer newlySelectedRenderer) {
        binder.updateVrRenderer(unselectedRenderer, newlySelectedRenderer);
    }

    private void handlePlaylistTransition(PlayerEvent.PlaylistTransition event) {
        applySourceConfig(event.getTo().getConfig());
    }

    private void applySourceConfig(SourceConfig sourceConfig) {
        VrRenderer rendererToConfigure = vrRendererHolder.getRenderer();
        if (rendererToConfigure != null) {
            rendererToConfigure.setSourceConfig(sourceConfig);
        }
        // Stereo is set even when no renderer is held.
        vrApi.setStereo(sourceConfig.getVrConfig().isStereo());
    }

    /**
     * Detaches the old renderer by clearing its config and callback, then sets up the new one with
     * the next source's config, or null if there is no next source. Either argument may be null.
     */
    private void updateVrRenderer(VrRenderer unselectedRenderer, VrRenderer newlySelectedRenderer) {
        if (unselectedRenderer != null) {
            unselectedRenderer.setSourceConfig(null);
        }
        if (unselectedRenderer != null) {
            unselectedRenderer.removeUpdateCallback(rendererUpdateCallback);
        }
        if (newlySelectedRenderer != null) {
            Source nextSource = sourceProvider.getNextSource();
            newlySelectedRenderer.setSourceConfig(nextSource != null ? nextSource.getConfig() : null);
        }
        if (newlySelectedRenderer != null) {
            newlySelectedRenderer.addUpdateCallback(rendererUpdateCallback);
        }
    }

    private static void forwardUpdate(VrRendererBinder binder, double deltaTime) {
        Intrinsics.checkNotNullParameter(binder, "this$0");
        // Ticks that arrive after dispose are ignored and do not move the controller.
        if (binder.disposed) return;
        binder.orientationHandler.update(deltaTime);
    }
}
