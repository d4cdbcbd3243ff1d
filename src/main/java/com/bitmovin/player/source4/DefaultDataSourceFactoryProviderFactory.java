/*
 * Injection provider that fetches its three dependencies from their providers on every get and
 * builds a new DefaultDataSourceFactoryProvider from them. The static create method builds the
 * provider itself, while newInstance builds the product directly from ready values.
 */
package com.bitmovin.player.source4;

import android.content.Context;

import com.bitmovin.player.http.ManualBandwidthMeter;
import com.bitmovin.player.source.ConfigService;
import javax.inject.Provider;

public final class DefaultDataSourceFactoryProviderFactory implements Provider<DefaultDataSourceFactoryProvider> {
    private final Provider<ManualBandwidthMeter> bandwidthMeterProvider;
    private final Provider<ConfigService> configServiceProvider;
    private final Provider<Context> contextProvider;

    public DefaultDataSourceFactoryProviderFactory(Provider<Context> contextProvider, Provider<ConfigService> configServiceProvider, Provider<ManualBandwidthMeter> bandwidthMeterProvider) {
        this.contextProvider = contextProvider;
        this.configServiceProvider = configServiceProvider;
        this.bandwidthMeterProvider = bandwidthMeterProvider;
    }

    @Override
    public DefaultDataSourceFactoryProvider get() {
        // Each call yields a new instance; whether the context, config service and meter are
        // shared depends on the supplied providers.
        return newInstance(this.contextProvider.get(), this.configServiceProvider.get(), this.bandwidthMeterProvider.get());
    }

    public static DefaultDataSourceFactoryProviderFactory create(Provider<Context> contextProvider, Provider<ConfigService> configServiceProvider, Provider<ManualBandwidthMeter> bandwidthMeterProvider) {
        return new DefaultDataSourceFactoryProviderFactory(contextProvider, configServiceProvider, bandwidthMeterProvider);
    }

    public static DefaultDataSourceFactoryProvider newInstance(Context context, ConfigService configService, ManualBandwidthMeter manualBandwidthMeter) {
        return new DefaultDataSourceFactoryProvider(context, configService, manualBandwidthMeter);
    }
}
