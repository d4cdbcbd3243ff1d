/*
 * Builds the Android, Cast, ExoPlayer and player UI objects that the player core uses. Most
 * methods null-check their arguments and then call a single constructor or factory. Most return a
 * new object on every call, but provideCastContext returns the Cast SDK's shared instance.
 * createPlaybackController and createCastSourceList pass this module into the objects they build.
 * A HandlerThread from createHandlerThread, once started, can supply the Looper for
 * createCastHandler or createMediaQueue.
 */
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
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.android.HandlerDispatcher;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;

public final class AppModule {
    public final Intent createDownloadIntent(Context context, Class<?> cls) {
        Intrinsics.checkNotNullParameter(context, "packageContext");
        Intrinsics.checkNotNullParameter(cls, "clazz");
        return new Intent(context, cls);
    }

    /**
     * Wraps a new Handler on the given looper in a HandlerContext, so coroutines sent to this
     * dispatcher run on that looper's thread. str becomes the dispatcher's name and may be null.
     */
    public final HandlerDispatcher createCastHandler(Looper looper, String str) {
        Intrinsics.checkNotNullParameter(looper, "looper");
        Handler handler = new Handler(looper);
        return new HandlerContext(handler, str);
    }

    public final CastContext provideCastContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // getSharedInstance returns the process-wide CastContext, so repeated calls give back the
        // same object rather than building a new one.
        CastContext sharedInstance = CastContext.getSharedInstance(context);
        Intrinsics.checkNotNullExpressionValue(sharedInstance, "getSharedInstance(context)");
        return sharedInstance;
    }

    /**
     * Creates a new Handler on every call, and each one posts to the main thread's looper.
     */
    public final Handler provideMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * The thread is returned unstarted, and HandlerThread.getLooper() returns null until start()
     * runs. So start() must come before its looper is passed to createCastHandler or
     * createMediaQueue.
     */
    public final HandlerThread createHandlerThread(String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        return new HandlerThread(str);
    }

    /**
     * Default-argument bridge: bit 2 of the mask marks the second argument as omitted, and it is
     * then replaced by null. For example, mask 2 turns any passed str into null, while mask 0
     * keeps it. The trailing Object is never read.
     */
    public static CoroutineDispatcher createMediaQueue$default(AppModule appModule, Looper looper, String str, int i, Object obj) {
        if ((i & 2) != 0) {
            str = null;
        }
        return appModule.createMediaQueue(looper, str);
    }

    /**
     * Returns the same HandlerContext as createCastHandler, typed as the wider
     * CoroutineDispatcher.
     */
    public final CoroutineDispatcher createMediaQueue(Looper looper, String str) {
        Intrinsics.checkNotNullParameter(looper, "looper");
        return createCastHandler(looper, str);
    }

    /**
     * The helper receives this module together with a new SystemTimeSource.
     */
    public final OffThreadDownloadHelper createPlaybackController() {
        return new OffThreadDownloadHelper(this, new SystemTimeSource());
    }

    /**
     * PlayerWrapperFactory builds the wrapper from a newly constructed PlayerConfig. createAdView
     * takes a PlayerWrapper of this kind as its videoAdPlayer argument.
     */
    public final PlayerWrapper createVideoAdPlayer(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Every config argument takes its default.
        return PlayerWrapperFactory.create(context, new PlayerConfig());
    }

    public final WebView createWebView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new WebView(context);
    }

    public final AdVideoView createAdView(Context context, PlayerWrapper playerWrapper, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(playerWrapper, "videoAdPlayer");
        return new AdVideoView(context, playerWrapper, viewGroup);
    }

    /**
     * Returns the builder before build() is called, so the caller can still set options. The given
     * RenderersFactory decides which renderers the resulting player creates.
     */
    public final SimpleExoPlayer.Builder createRemoteRendererBuilder(Context context, RenderersFactory renderersFactory) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(renderersFactory, "renderersFactory");
        return new SimpleExoPlayer.Builder(context, renderersFactory);
    }

    /**
     * The concrete result is a DefaultMediaQueueWrapper bound to the Cast MediaQueue and the scope
     * provider passed in.
     */
    public final CastMediaQueue createCastPlayer(MediaQueue mediaQueue, MainScopeProvider mainScopeProvider) {
        Intrinsics.checkNotNullParameter(mediaQueue, "mediaQueue");
        Intrinsics.checkNotNullParameter(mainScopeProvider, "scopeProvider");
        return new DefaultMediaQueueWrapper(mediaQueue, mainScopeProvider);
    }

    /**
     * The sources and config go in as given, with this module as the third constructor argument.
     */
    public final BitmovinMediaQueue createCastSourceList(List<? extends PlayerSource> list, RemoteControlConfig remoteControlConfig) {
        Intrinsics.checkNotNullParameter(list, "sources");
        Intrinsics.checkNotNullParameter(remoteControlConfig, "remoteControlConfig");
        return new BitmovinMediaQueue(list, remoteControlConfig, this);
    }

    public final CastMediaInfoFactory createCastSource(SourceConfig sourceConfig, RemoteControlConfig remoteControlConfig) {
        Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
        Intrinsics.checkNotNullParameter(remoteControlConfig, "remoteControlConfig");
        return new CastMediaInfoFactory(sourceConfig, remoteControlConfig);
    }

    public final PlayerUiWebView createPlayerViewAdapter(PlayerView playerView) {
        Intrinsics.checkNotNullParameter(playerView, "playerView");
        return new PlayerUiWebView(playerView);
    }

    public final VrContainerLayout createPlayerBridge(Context context, Player player) {
        return new VrContainerLayout(context, player);
    }
}
