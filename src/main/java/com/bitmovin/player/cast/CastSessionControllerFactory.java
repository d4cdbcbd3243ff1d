package com.bitmovin.player.cast;

import android.os.Handler;

import com.bitmovin.player.source.SourceProvider;
import com.google.android.gms.cast.framework.CastContext;

/**
 * Builds a new CastPlayer on every get(). The field names do not match what they supply:
 * playerProvider yields the SourceProvider, playbackProvider the CastStateManager and
 * queueProvider the CastController2.
 */
public final class CastSessionControllerFactory implements he.a_2<CastPlayer> {
    private final he.a_2<CastContext> contextProvider;
    private final he.a_2<Handler> handlerProvider;
    private final he.a_2<CastStateManager> playbackProvider;
    private final he.a_2<SourceProvider> playerProvider;
    private final he.a_2<CastController2> queueProvider;

    public CastSessionControllerFactory(he.a_2<CastContext> provider, he.a_2<Handler> provider2, he.a_2<SourceProvider> provider3, he.a_2<CastStateManager> provider4, he.a_2<CastController2> provider5) {
        this.contextProvider = provider;
        this.handlerProvider = provider2;
        this.playerProvider = provider3;
        this.playbackProvider = provider4;
        this.queueProvider = provider5;
    }

    @Override
    public CastPlayer get() {
        // All five providers are read on each call.
        CastContext castContext = this.contextProvider.get();
        Handler handler = this.handlerProvider.get();
        SourceProvider sourceProvider = this.playerProvider.get();
        CastStateManager castStateManager = this.playbackProvider.get();
        CastController2 castController2 = this.queueProvider.get();
        return newInstance(castContext, handler, sourceProvider, castStateManager, castController2);
    }

    public static CastSessionControllerFactory create(he.a_2<CastContext> provider, he.a_2<Handler> provider2, he.a_2<SourceProvider> provider3, he.a_2<CastStateManager> provider4, he.a_2<CastController2> provider5) {
        return new CastSessionControllerFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Arguments must follow the CastPlayer constructor order: context, handler, source provider,
     * state manager, then controller.
     */
    public static CastPlayer newInstance(CastContext castContext, Handler handler, SourceProvider sourceProvider, CastStateManager castStateManager, CastController2 castController2) {
        return new CastPlayer(castContext, handler, sourceProvider, castStateManager, castController2);
    }
}
