package com.bitmovin.player.ui;

import com.bitmovin.player.api.event.PlayerEvent;

import ke.m_2;

import ve.l_2;

/**
 * Forwards events exactly like RenderFirstFrameHandler. The binder creates this class only inside
 * unbindPlayer.
 */
final class RenderFirstFrameUnbindHandler extends we.j_2 implements l_2 {
    public final void onRenderFirstFrame(PlayerEvent.RenderFirstFrame p0) {
        o6.a_2.e(p0, "p0");
        PlayerViewBinder.access$onRenderFirstFrame((PlayerViewBinder)this.receiver, p0);
    }

    @Override
    public Object invoke(Object event) {
        this.onRenderFirstFrame((PlayerEvent.RenderFirstFrame)event);
        return m_2.a;
    }

    public RenderFirstFrameUnbindHandler(Object receiver) {
        super(1, receiver, PlayerViewBinder.class, "onRenderFirstFrame", "onRenderFirstFrame(Lcom/bitmovin/player/api/event/PlayerEvent$RenderFirstFrame;)V", 0);
    }
}
