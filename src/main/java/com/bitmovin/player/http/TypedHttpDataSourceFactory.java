package com.bitmovin.player.http;

import com.bitmovin.player.api.network.HttpRequestType;

public interface TypedHttpDataSourceFactory extends dc.l_2.a_2 {
   dc.l_2 createTypedDataSource(HttpRequestType requestType);

   @Override
   dc.l_2 createDataSource();
}
