package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrRenderer;

import java.util.Objects;

import ve.p_2;

import app.reflect2.o_2;
import app.reflect2.y_2;

/**
 * Holds the current VrRenderer and reports every replacement to at most one listener.
 */
public final class VrRendererHolder {
    public static final cf.i_2[] delegatedProperties;
    /**
     * Single slot: setting a listener replaces the previous one, and null stops notifications.
     */
    private p_2<? super VrRenderer, ? super VrRenderer, ke.m_2> onRendererChanged;
    private final ye.b_2 rendererDelegate;

    // Property reference used by the observable renderer delegate
    static {
        cf.i_2[] properties = new cf.i_2[1];
        o_2 rendererProperty = new o_2(VrRendererHolder.class, "renderer", "getRenderer()Lcom/bitmovin/player/api/vr/VrRenderer;", 0);
        Objects.requireNonNull(y_2.a);
        properties[0] = rendererProperty;
        delegatedProperties = properties;
    }

    public VrRendererHolder(VrRenderer renderer) {
        // The constructor's renderer is the starting value. No listener can be set yet, so it is
        // never reported as a change.
        this.rendererDelegate = new ye.a_2(renderer) {
            @Override
            public void afterChange(cf.i_2 property, Object oldValue, Object newValue) {
                o6.a_2.e(property, "property");
                VrRenderer newRenderer = (VrRenderer) newValue;
                VrRenderer oldRenderer = (VrRenderer) oldValue;
                // Read at change time, so a listener set after construction still receives every
                // later change.
                p_2<VrRenderer, VrRenderer, ke.m_2> onRendererChanged = getOnRendererChanged();
                if (onRendererChanged != null) {
                    // The arguments are old then new. Either may be null, since setRenderer
                    // accepts null.
                    onRendererChanged.invoke(oldRenderer, newRenderer);
                }
            }
        };
    }

    @SuppressWarnings("unchecked")
    public final p_2<VrRenderer, VrRenderer, ke.m_2> getOnRendererChanged() {
        // Unchecked only because the setter takes a wildcard type; the stored object is the same.
        return (p_2<VrRenderer, VrRenderer, ke.m_2>) this.onRendererChanged;
    }

    public final VrRenderer getRenderer() {
        return (VrRenderer) this.rendererDelegate.getValue(this, delegatedProperties[0]);
    }

    public final void setOnRendererChanged(p_2<? super VrRenderer, ? super VrRenderer, ke.m_2> listener) {
        this.onRendererChanged = listener;
    }

    public final void setRenderer(VrRenderer value) {
        this.rendererDelegate.setValue(this, delegatedProperties[0], value);
    }
}
