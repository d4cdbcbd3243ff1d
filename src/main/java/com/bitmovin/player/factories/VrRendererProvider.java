/*
 * Provider held as a lazily created singleton. Both get() and provideVrRenderer call
 * VrRendererFactory.Companion.createVrRenderer on every call and return its result directly.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.api.vr.VrRenderer;
import javax.inject.Provider;

public final class VrRendererProvider implements Provider {

    /**
     * Loaded on the first getInstance call; the JVM runs this initializer only once.
     */
    public static final class Holder {

        private static final VrRendererProvider instance;

        static {
            instance = new VrRendererProvider();
        }

        public static VrRendererProvider getInstance() {
            return instance;
        }
    }

    public static VrRendererProvider getInstance() {
        return Holder.getInstance();
    }

    public static VrRenderer provideVrRenderer() {
        return VrRendererFactory.Companion.createVrRenderer();
    }

    @Override
    public VrRenderer get() {
        return provideVrRenderer();
    }
}
