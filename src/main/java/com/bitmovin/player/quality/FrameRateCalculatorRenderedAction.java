package com.bitmovin.player.quality;

/**
 * Callback that records a frame time on the calculator each time it is invoked.
 */
final class FrameRateCalculatorRenderedAction extends we.a_2 implements ve.a_2 {
    public FrameRateCalculatorRenderedAction(Object frameRateCalculator) {
        super(0, frameRateCalculator, FrameRateCalculator.class, "onFrameRendered", "onFrameRendered()Z", 8);
    }

    public final void callTarget() {
        FrameRateCalculator.onFrameRendered((FrameRateCalculator) this.receiver);
    }

    @Override
    public Object invoke() {
        callTarget();
        return ke.m_2.a;
    }
}
