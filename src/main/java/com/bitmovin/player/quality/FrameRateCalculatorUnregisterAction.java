/*
 * Callback object bound to a FrameRateCalculator. Its invoke calls unregisterFrame on that
 * calculator, which records a frame timestamp, and then returns Unit.
 */
package com.bitmovin.player.quality;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class FrameRateCalculatorUnregisterAction extends kotlin.jvm.internal.AdaptedFunctionReference implements Function0 {
    public FrameRateCalculatorUnregisterAction(Object frameRateCalculator) {
        super(0, frameRateCalculator, FrameRateCalculator.class, "onFrameRendered", "onFrameRendered()Z", 8);
    }

    public final void callTarget() {
        FrameRateCalculator.unregisterFrame((FrameRateCalculator) this.receiver);
    }

    @Override
    public Object invoke() {
        callTarget();
        return Unit.INSTANCE;
    }
}
