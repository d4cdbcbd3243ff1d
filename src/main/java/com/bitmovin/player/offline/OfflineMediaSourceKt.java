package com.bitmovin.player.offline;

import android.content.Context;
import android.net.Uri;

import bd.k0_2;
import bd.t_2;

import da.f1_2;
import da.j0_2;
import da.l0_2;

import dc.l_2;

import eb.m_2;

import fc.h0_2;

import gb.u_2;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineMediaSourceKt {
    /**
     * Only dataSource is not null-checked, so it may be null.
     */
    public static m_2 createDownloadHelper(j0_2 mediaItem, u_2 dataSource, bc.g_2.d_2 trackSelectorParameters, f1_2[] rendererCapabilities) {
        Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");
        Intrinsics.checkNotNullParameter(trackSelectorParameters, "trackSelectorParameters");
        Intrinsics.checkNotNullParameter(rendererCapabilities, "rendererCapabilities");
        return new m_2(mediaItem, dataSource, trackSelectorParameters, rendererCapabilities);
    }

    /**
     * Builds a media item for the URI with an empty id, downloadType as its MIME type and no
     * sub-config. It then wraps the item in a download helper with custom track selection
     * parameters.
     */
    public static m_2 createUriDownloadHelper(Uri sourceUri, String downloadType, Context context) {
        Intrinsics.checkNotNullParameter(sourceUri, "sourceUri");
        Intrinsics.checkNotNullParameter(downloadType, "downloadType");
        Intrinsics.checkNotNullParameter(context, "context");
        j0_2.d_2.a_2 configBuilder = new j0_2.d_2.a_2();
        j0_2.f_2.a_2 subConfigBuilder = new j0_2.f_2.a_2(null);
        List list = Collections.emptyList();
        t_2<Object> stallChecker = k0_2.j;
        j0_2.g_2.a_2 metadataBuilder = new j0_2.g_2.a_2();
        // A sub-config may only exist if its field a is set. The item below is built under the
        // same condition.
        fc.a_2.d(subConfigBuilder.b == null || subConfigBuilder.a != null);
        j0_2.i_2 requestItem;
        j0_2.i_2  item = requestItem = new j0_2.i_2( sourceUri, downloadType, subConfigBuilder.a != null ? new j0_2.f_2(subConfigBuilder, null) : null, null, list, null, stallChecker, null, null);
        j0_2 mediaSource = new j0_2( "", configBuilder.a(), item, metadataBuilder.a(), l0_2.M,null);
        bc.g_2.d_2 defaultParameters = m_2.n;
        j0_2.h_2 itemProperties = mediaSource.g;
        Objects.requireNonNull(itemProperties);
        // Fails unless the item's URI and MIME type resolve to content type 4. Any other type is
        // rejected here, before the helper is built.
        fc.a_2.a(h0_2.J(itemProperties.a, itemProperties.b) == 4);
        bc.g_2.d_2 baseParameters = bc.g_2.d_2.R;
        bc.g_2.e_2 parametersBuilder = new bc.g_2.e_2(context).d().b();
        parametersBuilder.v = true;
        // No renderers factory or data source factory is passed, unlike the variant below.
        return m_2.a(mediaSource, parametersBuilder.d(), null, null, null);
    }

    /**
     * Builds the same media item as above, but skips the content type check. It uses the default
     * parameters m_2.n, a da.l_2 from the context and the caller's data source factory.
     */
    public static m_2 createUriDownloadHelperWithFactory(Uri sourceUri, String downloadType, Context context, l_2.a_2 dataSourceFactory) {
        Intrinsics.checkNotNullParameter(sourceUri, "sourceUri");
        Intrinsics.checkNotNullParameter(downloadType, "downloadType");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
        j0_2.d_2.a_2 configBuilder = new j0_2.d_2.a_2();
        j0_2.f_2.a_2 subConfigBuilder = new j0_2.f_2.a_2(null);
        List list = Collections.emptyList();
        t_2<Object> stallChecker = k0_2.j;
        j0_2.g_2.a_2 metadataBuilder = new j0_2.g_2.a_2();
        fc.a_2.d(subConfigBuilder.b == null || subConfigBuilder.a != null);
        j0_2.i_2 requestItem;
        j0_2.i_2  item = requestItem = new j0_2.i_2( sourceUri, downloadType, subConfigBuilder.a != null ? new j0_2.f_2(subConfigBuilder, null) : null, null, list, null, stallChecker, null, null);
        j0_2 mediaSource = new j0_2( "", configBuilder.a(), item, metadataBuilder.a(), l0_2.M,null);
        return m_2.a(mediaSource, m_2.n, new da.l_2(context), dataSourceFactory, null);
    }
}
