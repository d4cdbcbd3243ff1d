package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrRenderer;

/**
 * Each get() builds a new holder around the provider's current renderer, with no listener attached
 * yet.
 */
public final class VrRendererHolderFactory implements he.a_2 {
    private final he.a_2<VrRenderer> rendererProvider;

    public VrRendererHolderFactory(he.a_2<VrRenderer> rendererProvider) {
        this.rendererProvider = rendererProvider;
    }

    @Override
    public VrRendererHolder get() {
        return create(this.rendererProvider.get());
    }

    public static VrRendererHolderFactory create(he.a_2<VrRenderer> rendererProvider) {
        return new VrRendererHolderFactory(rendererProvider);
    }

    /**
     * Used by get(); the renderer is passed through unchecked.
     */
    public static VrRendererHolder create(VrRenderer renderer) {
        return new VrRendererHolder(renderer);
    }
}
