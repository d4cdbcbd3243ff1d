/*
 * Builds VrRendererHolder objects for injection. get takes a renderer from the provider and passes
 * it to the static create, so each call returns a new holder with that renderer as its starting
 * value.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrRenderer;
import javax.inject.Provider;

public final class VrRendererHolderFactory implements Provider {
    private final Provider<VrRenderer> rendererProvider;

    public VrRendererHolderFactory(Provider<VrRenderer> rendererProvider) {
        this.rendererProvider = rendererProvider;
    }

    @Override
    public VrRendererHolder get() {
        return create(this.rendererProvider.get());
    }

    public static VrRendererHolderFactory create(Provider<VrRenderer> rendererProvider) {
        return new VrRendererHolderFactory(rendererProvider);
    }

    /**
     * Direct construction path; the renderer becomes the holder's initial value without any change
     * report.
     */
    public static VrRendererHolder create(VrRenderer renderer) {
        return new VrRendererHolder(renderer);
    }
}
