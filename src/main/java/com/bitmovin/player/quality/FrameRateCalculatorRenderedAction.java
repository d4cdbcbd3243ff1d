/*
 * Callback object bound to a FrameRateCalculator. Invoking it calls onFrameRendered on that
 * calculator, which records one frame timestamp, and then returns Unit.
 */
package com.bitmovin.player.quality;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class FrameRateCalculatorRenderedAction extends kotlin.jvm.internal.AdaptedFunctionReference implements Function0 {
    public FrameRateCalculatorRenderedAction(Object frameRateCalculator) {
        super(0, frameRateCalculator, FrameRateCalculator.class, "onFrameRendered", "onFrameRendered()Z", 8);
    }

    public final void callTarget() {
        FrameRateCalculator.onFrameRendered((FrameRateCalculator) this.receiver);
    }

    @Override
    public Object invoke() {
        callTarget();
        return Unit.INSTANCE;
    }
}
