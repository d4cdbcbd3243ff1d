package com.bitmovin.player.a;

import android.os.Handler;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.ads.l_2;
import com.bitmovin.player.cast.h0_2;
import com.bitmovin.player.cast.t0_2;
import com.bitmovin.player.source.k0_2;
import com.bitmovin.player.source3.t_2;
import javax.inject.Provider;


/**
 * Factory that builds a new b_2 on every get() call. Each dependency is resolved through its
 * provider only at that moment.
 */
public final class d_2 implements Provider<b_2> {
    // providers for each b_2 constructor argument, in order
    private final Provider<PlayerConfig> a;
    private final Provider<Handler> b;
    private final Provider<com.bitmovin.player.u.j_2> c;
    private final Provider<t_2> d;
    private final Provider<com.bitmovin.player.f.a_2> e;
    private final Provider<com.bitmovin.player.p.g_2> f;
    private final Provider<com.bitmovin.player.h.f_2> g;
    private final Provider<BufferApi> h;
    private final Provider<com.bitmovin.player.v.a_2> i;
    private final Provider<com.bitmovin.player.o.a_2> j;
    private final Provider<k0_2> k;
    private final Provider<com.bitmovin.player.t.j_2> l;
    private final Provider<VrApi> m;
    private final Provider<l_2> n;
    private final Provider<t0_2> o;
    private final Provider<h0_2> p;

    /**
     * Providers are stored unresolved. Nothing is fetched until get() runs, so construction has no
     * side effects on the dependencies.
     */
    public d_2(Provider<PlayerConfig> playerConfigProvider, Provider<Handler> playbackProvider, Provider<com.bitmovin.player.u.j_2> playerEventEmitterProvider, Provider<t_2> playerProvider, Provider<com.bitmovin.player.f.a_2> manifestProvider, Provider<com.bitmovin.player.p.g_2> wrapperProvider, Provider<com.bitmovin.player.h.f_2> drmProvider, Provider<BufferApi> bufferApiProvider, Provider<com.bitmovin.player.v.a_2> eventsProvider, Provider<com.bitmovin.player.o.a_2> masterClockProvider, Provider<k0_2> mediaPlayerProvider, Provider<com.bitmovin.player.t.j_2> drmManagerCacheProvider, Provider<VrApi> vrApiProvider, Provider<l_2> containerHolderProvider, Provider<t0_2> eventEmitterProvider, Provider<h0_2> surfaceProvider) {
        this.a = playerConfigProvider;
        this.b = playbackProvider;
        this.c = playerEventEmitterProvider;
        this.d = playerProvider;
        this.e = manifestProvider;
        this.f = wrapperProvider;
        this.g = drmProvider;
        this.h = bufferApiProvider;
        this.i = eventsProvider;
        this.j = masterClockProvider;
        this.k = mediaPlayerProvider;
        this.l = drmManagerCacheProvider;
        this.m = vrApiProvider;
        this.n = containerHolderProvider;
        this.o = eventEmitterProvider;
        this.p = surfaceProvider;
    }

    /**
     * Static equivalent of the constructor. It takes the providers in the same order as the fields
     * a through p.
     */
    public static d_2 a(Provider<PlayerConfig> playerConfigProvider, Provider<Handler> playbackProvider, Provider<com.bitmovin.player.u.j_2> playerEventEmitterProvider, Provider<t_2> playerProvider, Provider<com.bitmovin.player.f.a_2> manifestProvider, Provider<com.bitmovin.player.p.g_2> wrapperProvider, Provider<com.bitmovin.player.h.f_2> drmProvider, Provider<BufferApi> bufferApiProvider, Provider<com.bitmovin.player.v.a_2> eventsProvider, Provider<com.bitmovin.player.o.a_2> masterClockProvider, Provider<k0_2> mediaPlayerProvider, Provider<com.bitmovin.player.t.j_2> drmManagerCacheProvider, Provider<VrApi> vrApiProvider, Provider<l_2> containerHolderProvider, Provider<t0_2> eventEmitterProvider, Provider<h0_2> surfaceProvider) {
        return new d_2(playerConfigProvider, playbackProvider, playerEventEmitterProvider, playerProvider, manifestProvider, wrapperProvider, drmProvider, bufferApiProvider, eventsProvider, masterClockProvider, mediaPlayerProvider, drmManagerCacheProvider, vrApiProvider, containerHolderProvider, eventEmitterProvider, surfaceProvider);
    }

    @Override // Provider
    public b_2 get() {
        // The providers are called in field order, a through p. Any side effects of resolving them
        // happen in that order. Whether two calls share an instance depends on each provider.
        return a(this.a.get(), this.b.get(), this.c.get(), this.d.get(), this.e.get(), this.f.get(), this.g.get(), this.h.get(), this.i.get(), this.j.get(), this.k.get(), this.l.get(), this.m.get(), this.n.get(), this.o.get(), this.p.get());
    }

    /**
     * Builds b_2 directly from resolved values, bypassing the providers. The arguments pass
     * through in the same positions as b_2's constructor, so their order must match it exactly.
     */
    public static b_2 a(PlayerConfig playerConfig, Handler playback, com.bitmovin.player.u.j_2 eventEmitter, t_2 player, com.bitmovin.player.f.a_2 manifest, com.bitmovin.player.p.g_2 wrapper, com.bitmovin.player.h.f_2 drm, BufferApi bufferApi, com.bitmovin.player.v.a_2 events, com.bitmovin.player.o.a_2 masterClock, k0_2 mediaPlayer, com.bitmovin.player.t.j_2 drmManagerCache, VrApi vrApi, l_2 containerHolder, t0_2 remoteVolumeProcessingService, h0_2 surface) {
        return new b_2(playerConfig, playback, eventEmitter, player, manifest, wrapper, drm, bufferApi, events, masterClock, mediaPlayer, drmManagerCache, vrApi, containerHolder, remoteVolumeProcessingService, surface);
    }
}
