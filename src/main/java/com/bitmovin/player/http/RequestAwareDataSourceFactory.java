package com.bitmovin.player.http;

import com.bitmovin.player.api.network.HttpRequestType;

import dc.z_2;

import java.util.Map;

public interface RequestAwareDataSourceFactory extends z_2.c_2 {
   z_2 createTypedDataSource(HttpRequestType requestType);

   @Override
   dc.l_2 createDataSource();

   @Override
   z_2 createDataSource_2();

   @Override
   z_2.c_2 setDefaultRequestProperties(Map<String, String> properties);
}
