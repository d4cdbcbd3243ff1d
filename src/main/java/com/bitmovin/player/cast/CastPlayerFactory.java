/*
 * Provider that builds a new CastPlayer, the same-package class, on every get call from five
 * injected providers: CastContext, Handler, SourceProvider, CastStateManager and CastController2.
 * get resolves each provider at call time and newInstance forwards the results positionally to the
 * constructor, while create only stores the providers.
 */
package com.bitmovin.player.cast;

import android.os.Handler;

import com.bitmovin.player.source.SourceProvider;
import com.google.android.gms.cast.framework.CastContext;
import javax.inject.Provider;

public final class CastPlayerFactory implements Provider<CastPlayer> {
    private final Provider<CastContext> contextProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<CastStateManager> playbackProvider;
    private final Provider<SourceProvider> playerProvider;
    private final Provider<CastController2> queueProvider;

    /**
     * The third and fourth parameters are stored under crossed names: provider3, the
     * SourceProvider, goes to playerProvider and provider4, the CastStateManager, to
     * playbackProvider; queueProvider holds the CastController2.
     */
    public CastPlayerFactory(Provider<CastContext> provider, Provider<Handler> provider2, Provider<SourceProvider> provider3, Provider<CastStateManager> provider4, Provider<CastController2> provider5) {
        this.contextProvider = provider;
        this.handlerProvider = provider2;
        this.playerProvider = provider3;
        this.playbackProvider = provider4;
        this.queueProvider = provider5;
    }

    @Override
    public CastPlayer get() {
        CastContext castContext = this.contextProvider.get();
        Handler handler = this.handlerProvider.get();
        SourceProvider sourceProvider = this.playerProvider.get();
        CastStateManager castStateManager = this.playbackProvider.get();
        CastController2 castController2 = this.queueProvider.get();
        // The constructor takes the state manager before the controller, matching the order of
        // create and the factory constructor.
        return newInstance(castContext, handler, sourceProvider, castStateManager, castController2);
    }

    public static CastPlayerFactory create(Provider<CastContext> provider, Provider<Handler> provider2, Provider<SourceProvider> provider3, Provider<CastStateManager> provider4, Provider<CastController2> provider5) {
        return new CastPlayerFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static CastPlayer newInstance(CastContext castContext, Handler handler, SourceProvider sourceProvider, CastStateManager castStateManager, CastController2 castController2) {
        return new CastPlayer(castContext, handler, sourceProvider, castStateManager, castController2);
    }
}
