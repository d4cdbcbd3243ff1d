/*
 * Holds the current VR renderer in an observable property and reports each write to an optional
 * listener as (old, new). setRenderer writes through the delegate, and its afterChange reads the
 * listener at that moment. A listener set later therefore sees only later writes, and clearing it
 * to null silences reports.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrRenderer;

import java.util.Objects;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class VrRendererHolder {
    /**
     * Single reference to the renderer property, shared by getRenderer and setRenderer when they
     * call the delegate.
     */
    public static final KProperty[] delegatedProperties;
    private Function2<? super VrRenderer, ? super VrRenderer, Unit> onRendererChanged;
    private final ReadWriteProperty rendererDelegate;

    // Property reference used by the observable renderer delegate
    static {
        KProperty[] properties = new KProperty[1];
        MutablePropertyReference1Impl rendererProperty = new MutablePropertyReference1Impl(VrRendererHolder.class, "renderer", "getRenderer()Lcom/bitmovin/player/api/vr/VrRenderer;", 0);
        properties[0] = rendererProperty;
        delegatedProperties = properties;
    }

    public VrRendererHolder(VrRenderer renderer) {
        // The constructor argument becomes the initial value without calling the listener, which
        // is still null at this point.
        this.rendererDelegate = new ObservableProperty(renderer) {
            @Override
            public void afterChange(KProperty property, Object oldValue, Object newValue) {
                Intrinsics.checkNotNullParameter(property, "property");
                VrRenderer newRenderer = (VrRenderer) newValue;
                VrRenderer oldRenderer = (VrRenderer) oldValue;
                Function2<VrRenderer, VrRenderer, Unit> onRendererChanged = getOnRendererChanged();
                // With no listener, the new renderer is stored silently. There is no equality
                // check, so setting the same renderer again still calls the listener with
                // identical old and new values.
                if (onRendererChanged != null) {
                    onRendererChanged.invoke(oldRenderer, newRenderer);
                }
            }
        };
    }

    @SuppressWarnings("unchecked")
    public final Function2<VrRenderer, VrRenderer, Unit> getOnRendererChanged() {
        return (Function2<VrRenderer, VrRenderer, Unit>) this.onRendererChanged;
    }

    public final VrRenderer getRenderer() {
        return (VrRenderer) this.rendererDelegate.getValue(this, delegatedProperties[0]);
    }

    public final void setOnRendererChanged(Function2<? super VrRenderer, ? super VrRenderer, Unit> listener) {
        this.onRendererChanged = listener;
    }

    public final void setRenderer(VrRenderer value) {
        // Null is passed on unchanged. DefaultVrApi.setVrRenderer filters null out before calling
        // this.
        this.rendererDelegate.setValue(this, delegatedProperties[0], value);
    }
}
