/*
 * Builds a fresh DataSourceFactoryHolder for each source. It first reseeds the shared bandwidth
 * meter from the player config, then creates one base HTTP factory with an app user agent. That
 * base is wrapped per request type in network-config, stats and routing layers. The manifest route
 * uses the request type derived from the source type, the data route uses Unknown, and a variant
 * route is built only for HLS. Finally, configureDataSources may replace every route with a
 * cache-wrapped factory.
 */
package com.bitmovin.player.source4;

import android.content.Context;

import com.bitmovin.player.R;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.http.DefaultHttpDataSourceFactory;
import com.bitmovin.player.http.ManualBandwidthMeter;
import com.bitmovin.player.http.NetworkConfiguredDataSourceFactory;
import com.bitmovin.player.http.RoutingDataSourceFactory;
import com.bitmovin.player.http.StatsDataSource;
import com.bitmovin.player.http.StatsDataSourceFactory;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.PlayerSource;


import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.upstream.cache.Cache;

public final class DefaultDataSourceFactoryProvider implements DataSourceFactoryProvider {

    /**
     * Shared with every factory this provider builds, and reconfigured on each
     * createDataSourceFactoryHolder call.
     */
    private final ManualBandwidthMeter bandwidthMeter;

    private final ConfigService configService;

    private final Context context;

    public DefaultDataSourceFactoryProvider(Context context, ConfigService configService, ManualBandwidthMeter bandwidthMeter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(configService, "configService");
        Intrinsics.checkNotNullParameter(bandwidthMeter, "bandwidthMeter");
        this.context = context;
        this.configService = configService;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override // com.bitmovin.player.source4.DataSourceFactoryProvider
    public DataSourceFactoryHolder createDataSourceFactoryHolder(PlayerSource source) {
        Intrinsics.checkNotNullParameter(source, "source");
        PlayerConfig playerConfig = this.configService.getPlayerConfig();
        // Runs before any factory is built, so the meter carries the configured initial estimate
        // and weight when the new routes start using it.
        SourceFactoryKt.configureBandwidth(this.bandwidthMeter, playerConfig);
        // The user agent is derived from the app context and its app_name string.
        String userAgent = Util.getUserAgent(this.context, this.context.getString(R.string.app_name));
        Intrinsics.checkNotNullExpressionValue(userAgent, "getUserAgent(\n          \u2026tring.app_name)\n        )");
        // This single base factory is shared by all three routes; only the wrapping layers differ
        // per route.
        DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, this.bandwidthMeter, 8000, 8000, false, true);
        // The layers go, from inside out: network config for the request type, then stats
        // reporting into a download event listener on the source's event emitter, then routing. A
        // separate listener is created for each route.
        RoutingDataSourceFactory manifestDataSourceFactory = new RoutingDataSourceFactory(this.context, this.bandwidthMeter, createHttpDataSource(SourceFactoryKt.getHttpRequestType(source.getConfig()), new NetworkConfiguredDataSourceFactory(SourceFactoryKt.getHttpRequestType(source.getConfig()), defaultHttpDataSourceFactory, playerConfig.getNetworkConfig()), DownloadEventsKt.createDownloadEventListener(source.getEventEmitter())));
        RoutingDataSourceFactory dataDataSourceFactory = new RoutingDataSourceFactory(this.context, this.bandwidthMeter, createHttpDataSource(HttpRequestType.Unknown, new NetworkConfiguredDataSourceFactory(HttpRequestType.Unknown, defaultHttpDataSourceFactory, playerConfig.getNetworkConfig()), DownloadEventsKt.createDownloadEventListener(source.getEventEmitter())));
        // This stays null for every type except HLS, and the holder accepts a null variant
        // factory.
        RoutingDataSourceFactory routingDataSourceFactory = null;
        if (source.getConfig().getType() == SourceType.Hls) {
            routingDataSourceFactory = new RoutingDataSourceFactory(this.context, this.bandwidthMeter, createHttpDataSource(HttpRequestType.ManifestHlsVariant, new NetworkConfiguredDataSourceFactory(HttpRequestType.ManifestHlsVariant, defaultHttpDataSourceFactory, playerConfig.getNetworkConfig()), DownloadEventsKt.createDownloadEventListener(source.getEventEmitter())));
        }
        // The cache may be null, and configureDataSources then leaves non-offline sources
        // unwrapped.
        Cache exoPlayerCache = playerConfig.getTweaksConfig().getExoPlayerCache();
        DataSourceFactoryHolder dataSourceFactoryHolder = new DataSourceFactoryHolder(manifestDataSourceFactory, dataDataSourceFactory, routingDataSourceFactory);
        // The holder is mutated in place here, so it must be returned only after this call.
        SourceFactoryKt.configureDataSources(dataSourceFactoryHolder, source.getConfig(), exoPlayerCache);
        return dataSourceFactoryHolder;
    }

    /**
     * Builds the stats layer that tags transfers with httpRequestType and reports their end to
     * metricCallback.
     */
    public final StatsDataSourceFactory createHttpDataSource(HttpRequestType httpRequestType, HttpDataSource.Factory customizableDataSourceFactory, StatsDataSource.TransferEndListener metricCallback) {
        Intrinsics.checkNotNullParameter(httpRequestType, "httpRequestType");
        Intrinsics.checkNotNullParameter(customizableDataSourceFactory, "customizableDataSourceFactory");
        Intrinsics.checkNotNullParameter(metricCallback, "metricCallback");
        return new StatsDataSourceFactory(httpRequestType, customizableDataSourceFactory, metricCallback);
    }
}
