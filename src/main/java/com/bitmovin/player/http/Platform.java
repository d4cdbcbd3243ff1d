/*
 * Gets a DataSource by delegating to the given factory's createDataSource.
 */
package com.bitmovin.player.http;

import com.google.android.exoplayer2.upstream.DataSource;


public final class Platform {
    public static DataSource createDataSource(RequestAwareDataSourceFactory requestAwareDataSourceFactory) {
        return requestAwareDataSourceFactory.createDataSource();
    }
}
