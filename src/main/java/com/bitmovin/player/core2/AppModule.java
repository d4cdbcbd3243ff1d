package com.bitmovin.player.core2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bitmovin.player.PlayerView;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.casting.RemoteControlConfig;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.ads.AdVideoView;
import com.bitmovin.player.cast.BitmovinMediaQueue;
import com.bitmovin.player.cast.CastMediaInfoFactory;
import com.bitmovin.player.cast.CastMediaQueue;
import com.bitmovin.player.cast.DefaultMediaQueueWrapper;
import com.bitmovin.player.core.PlayerWrapper;
import com.bitmovin.player.core.PlayerWrapperFactory;
import com.bitmovin.player.offline4.OffThreadDownloadHelper;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.ui.PlayerUiWebView;
import com.bitmovin.player.vr.VrContainerLayout;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.MediaQueue;

import java.util.List;

/**
 * Factory for Android and cast objects; every method builds a new object, except
 * provideCastContext, which returns the shared CastContext.
 */
public final class AppModule {
    public final Intent createIntent(Context context, Class<?> cls) {
        o6.a_2.e(context, "packageContext");
        o6.a_2.e(cls, "clazz");
        return new Intent(context, cls);
    }

    public final ff.q1_2 createCastHandler(Looper looper, String str) {
        o6.a_2.e(looper, "looper");
        Handler handler = new Handler(looper);
        // Reads a static field of gf.d_2, which loads that class first
        int dispatcherFlag = gf.d_2.a;
        return new gf.b_2(handler, str, false);
    }

    public final CastContext provideCastContext(Context context) {
        o6.a_2.e(context, "context");
        CastContext sharedInstance = CastContext.getSharedInstance(context);
        o6.a_2.d(sharedInstance, "getSharedInstance(context)");
        return sharedInstance;
    }

    public final Handler provideMainHandler() {
        // Work posted to this handler runs on the main thread, whichever thread created it.
        return new Handler(Looper.getMainLooper());
    }

    public final HandlerThread createHandlerThread(String str) {
        o6.a_2.e(str, "name");
        // Returned unstarted; getLooper() gives null until start() has been called.
        return new HandlerThread(str);
    }

    /**
     * Default-argument bridge: bit value 2 of the mask means str was omitted, so it becomes null;
     * obj is ignored.
     */
    public static ff.z_2 createMediaQueue$default(AppModule appModule, Looper looper, String str, int i, Object obj) {
        if ((i & 2) != 0) {
            str = null;
        }
        return appModule.createMediaQueue(looper, str);
    }

    public final ff.z_2 createMediaQueue(Looper looper, String str) {
        o6.a_2.e(looper, "looper");
        return createCastHandler(looper, str);
    }

    public final OffThreadDownloadHelper createPlaybackController() {
        // The time source is new on each call, and the helper receives this module.
        return new OffThreadDownloadHelper(this, new SystemTimeSource());
    }

    public final PlayerWrapper createVideoAdPlayer(Context context) {
        o6.a_2.e(context, "context");
        // All eleven config arguments are null, and mask 2047 (eleven 1 bits) marks every one as
        // omitted so each takes its default.
        return PlayerWrapperFactory.create(context, new PlayerConfig(null, null, null, null, null, null, null, null, null, null, null, 2047, null));
    }

    public final WebView createWebView(Context context) {
        o6.a_2.e(context, "context");
        return new WebView(context);
    }

    public final AdVideoView createAdView(Context context, PlayerWrapper playerWrapper, ViewGroup viewGroup) {
        o6.a_2.e(context, "context");
        o6.a_2.e(playerWrapper, "videoAdPlayer");
        // Unlike context and the player, viewGroup gets no e() call before it is passed on.
        return new AdVideoView(context, playerWrapper, viewGroup);
    }

    public final da.j1_2.b_2 createRemoteRendererBuilder(Context context, da.h1_2 renderersFactory) {
        o6.a_2.e(context, "context");
        o6.a_2.e(renderersFactory, "renderersFactory");
        return new da.j1_2.b_2(context, renderersFactory);
    }

    public final CastMediaQueue createCastPlayer(MediaQueue mediaQueue, MainScopeProvider mainScopeProvider) {
        o6.a_2.e(mediaQueue, "mediaQueue");
        o6.a_2.e(mainScopeProvider, "scopeProvider");
        return new DefaultMediaQueueWrapper(mediaQueue, mainScopeProvider);
    }

    public final BitmovinMediaQueue createCastSourceList(List<? extends PlayerSource> list, RemoteControlConfig remoteControlConfig) {
        o6.a_2.e(list, "sources");
        o6.a_2.e(remoteControlConfig, "remoteControlConfig");
        return new BitmovinMediaQueue(list, remoteControlConfig, this);
    }

    public final CastMediaInfoFactory createCastSource(SourceConfig sourceConfig, RemoteControlConfig remoteControlConfig) {
        o6.a_2.e(sourceConfig, "sourceConfig");
        o6.a_2.e(remoteControlConfig, "remoteControlConfig");
        return new CastMediaInfoFactory(sourceConfig, remoteControlConfig);
    }

    public final PlayerUiWebView createPlayerViewAdapter(PlayerView playerView) {
        o6.a_2.e(playerView, "playerView");
        return new PlayerUiWebView(playerView);
    }

    public final VrContainerLayout createPlayerBridge(Context context, Player player) {
        // Neither argument gets an e() call here, unlike the other factory methods.
        return new VrContainerLayout(context, player);
    }
}
