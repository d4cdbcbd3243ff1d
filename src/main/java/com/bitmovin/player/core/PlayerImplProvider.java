/*
 * Turns sixteen dependency providers into a PlayerImpl: create or the constructor stores them in
 * fields a through p, get() asks each for its value, and newInstance passes those values on to
 * PlayerImpl's constructor. No value is kept between calls, so whether two players share a
 * dependency is decided only by what each provider returns. newInstance can also be called on its
 * own with values already in hand.
 */
package com.bitmovin.player.core;

import android.os.Handler;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.ads.AdContainerHolder;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.cast.CastControl;
import com.bitmovin.player.cast.RemoteVolumeProcessingService;
import com.bitmovin.player.clock.ClockSynchronizationService;
import com.bitmovin.player.drm2.DrmSessionManagerCache;
import com.bitmovin.player.errors.DeficiencyService;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.licensing.ConsentProvider;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.VolumeController;
import com.bitmovin.player.source3.PlayerStore2;
import javax.inject.Provider;


/**
 * Factory that builds a new PlayerImpl on every get() call. Each dependency is resolved through its
 * provider only at that moment.
 */
public final class PlayerImplProvider implements Provider<PlayerImpl> {
    // providers for each PlayerImpl constructor argument, in order
    private final Provider<PlayerConfig> a;
    /**
     * Each field holds the provider for the PlayerImpl argument at its position, so b feeds the
     * second argument, the Handler, and p feeds the sixteenth, the CastControl.
     */
    private final Provider<Handler> b;
    private final Provider<PlayerEventEmitter> c;
    private final Provider<PlayerStore2> d;
    private final Provider<ConfigService> e;
    private final Provider<DeficiencyService> f;
    private final Provider<ConsentProvider> g;
    private final Provider<BufferApi> h;
    private final Provider<Player2> i;
    private final Provider<ClockSynchronizationService> j;
    private final Provider<VolumeController> k;
    private final Provider<DrmSessionManagerCache> l;
    private final Provider<VrApi> m;
    private final Provider<AdContainerHolder> n;
    private final Provider<RemoteVolumeProcessingService> o;
    /**
     * Adding a dependency means a new field here plus a new parameter in the constructor, create,
     * newInstance and the PlayerImpl call, all at the same position.
     */
    private final Provider<CastControl> p;

    /**
     * Only stores the providers and calls none of them, so building the factory resolves no
     * dependency. Each parameter goes to a field by position; its type, not its name, tells which
     * PlayerImpl argument it feeds.
     */
    public PlayerImplProvider(Provider<PlayerConfig> playerConfigProvider, Provider<Handler> playbackProvider, Provider<PlayerEventEmitter> playerEventEmitterProvider, Provider<PlayerStore2> playerProvider, Provider<ConfigService> manifestProvider, Provider<DeficiencyService> wrapperProvider, Provider<ConsentProvider> drmProvider, Provider<BufferApi> bufferApiProvider, Provider<Player2> eventsProvider, Provider<ClockSynchronizationService> masterClockProvider, Provider<VolumeController> mediaPlayerProvider, Provider<DrmSessionManagerCache> drmManagerCacheProvider, Provider<VrApi> vrApiProvider, Provider<AdContainerHolder> containerHolderProvider, Provider<RemoteVolumeProcessingService> eventEmitterProvider, Provider<CastControl> surfaceProvider) {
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
     * Forwards its sixteen providers unchanged and in the same order to the constructor; nothing
     * is kept between calls, so each call gives a new factory.
     */
    public static PlayerImplProvider create(Provider<PlayerConfig> playerConfigProvider, Provider<Handler> playbackProvider, Provider<PlayerEventEmitter> playerEventEmitterProvider, Provider<PlayerStore2> playerProvider, Provider<ConfigService> manifestProvider, Provider<DeficiencyService> wrapperProvider, Provider<ConsentProvider> drmProvider, Provider<BufferApi> bufferApiProvider, Provider<Player2> eventsProvider, Provider<ClockSynchronizationService> masterClockProvider, Provider<VolumeController> mediaPlayerProvider, Provider<DrmSessionManagerCache> drmManagerCacheProvider, Provider<VrApi> vrApiProvider, Provider<AdContainerHolder> containerHolderProvider, Provider<RemoteVolumeProcessingService> eventEmitterProvider, Provider<CastControl> surfaceProvider) {
        return new PlayerImplProvider(playerConfigProvider, playbackProvider, playerEventEmitterProvider, playerProvider, manifestProvider, wrapperProvider, drmProvider, bufferApiProvider, eventsProvider, masterClockProvider, mediaPlayerProvider, drmManagerCacheProvider, vrApiProvider, containerHolderProvider, eventEmitterProvider, surfaceProvider);
    }

    @Override // Provider
    public PlayerImpl get() {
        // Java evaluates the arguments left to right, so the providers are asked in the order a
        // through p, each once per call; if one throws, the providers after it are not asked and
        // no PlayerImpl is built.
        return newInstance(this.a.get(), this.b.get(), this.c.get(), this.d.get(), this.e.get(), this.f.get(), this.g.get(), this.h.get(), this.i.get(), this.j.get(), this.k.get(), this.l.get(), this.m.get(), this.n.get(), this.o.get(), this.p.get());
    }

    /**
     * Builds PlayerImpl directly from resolved values, bypassing the providers. The arguments pass
     * through in the same positions as PlayerImpl's constructor, so their order must match it exactly.
     */
    public static PlayerImpl newInstance(PlayerConfig playerConfig, Handler playback, PlayerEventEmitter eventEmitter, PlayerStore2 player, ConfigService manifest, DeficiencyService wrapper, ConsentProvider drm, BufferApi bufferApi, Player2 events, ClockSynchronizationService masterClock, VolumeController mediaPlayer, DrmSessionManagerCache drmManagerCache, VrApi vrApi, AdContainerHolder containerHolder, RemoteVolumeProcessingService remoteVolumeProcessingService, CastControl surface) {
        // Checks none of its arguments, so any null a provider returned reaches PlayerImpl's
        // constructor unchanged.
        return new PlayerImpl(playerConfig, playback, eventEmitter, player, manifest, wrapper, drm, bufferApi, events, masterClock, mediaPlayer, drmManagerCache, vrApi, containerHolder, remoteVolumeProcessingService, surface);
    }
}
