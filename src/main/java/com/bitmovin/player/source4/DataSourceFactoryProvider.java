package com.bitmovin.player.source4;

import com.bitmovin.player.source.PlayerSource;

/**
 * Builds the manifest, data and (for HLS) variant data source factories of one source.
 */
public interface DataSourceFactoryProvider {
    DataSourceFactoryHolder createDataSourceFactoryHolder(PlayerSource source);
}
