/*
 * Kotlin function reference bound to a VrRendererBinder and set as the holder's renderer-change
 * callback; invoke casts the old and new renderers, routes them through dispatchVrRendererUpdate
 * to updateVrRenderer and returns Unit. Its arity of 2 matches those two arguments.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrRenderer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class VrRendererUpdateAdapter extends FunctionReferenceImpl implements Function2 {
    @Override
    public Object invoke(Object p1, Object p2) {
        onRendererChanged((VrRenderer) p1, (VrRenderer) p2);
        return Unit.INSTANCE;
    }

    public final void onRendererChanged(VrRenderer p0, VrRenderer p1) {
        VrRendererBinder.dispatchVrRendererUpdate((VrRendererBinder) this.receiver, p0, p1);
    }

    public VrRendererUpdateAdapter(Object receiver) {
        super(2, receiver, VrRendererBinder.class, "updateVrRenderer", "updateVrRenderer(Lcom/bitmovin/player/api/vr/VrRenderer;Lcom/bitmovin/player/api/vr/VrRenderer;)V", 0);
    }
}
