package com.bitmovin.player.http;

import dc.l_2;

public final class Platform {
    /**
     * Delegates to the factory on every call; nothing is cached here.
     */
    public static l_2 createDataSource(RequestAwareDataSourceFactory requestAwareDataSourceFactory) {
        return requestAwareDataSourceFactory.createDataSource();
    }
}
