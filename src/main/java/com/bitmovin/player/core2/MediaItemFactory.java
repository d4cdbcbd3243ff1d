package com.bitmovin.player.core2;

import android.net.Uri;

import com.bitmovin.player.api.source.SourceConfig;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class MediaItemFactory {
    /**
     * A null URL leaves the builder's URI null instead of throwing. The MIME type follows the
     * source type, and getMimeType throws for an unmapped type.
     */
    private static final da.j0_2.c_2 applySourceConfig(da.j0_2.c_2 builder, SourceConfig sourceConfig) {
        String url = sourceConfig.getUrl();
        Objects.requireNonNull(builder);
        builder.b = url == null ? null : Uri.parse(url);
        builder.c = SourceUtils.getMimeType(sourceConfig);
        return builder;
    }

    /**
     * Returns the builder without building it, so callers can still change it.
     */
    public static final da.j0_2.c_2 createMediaItem(SourceConfig sourceConfig, List<? extends eb.c0_2> list) {
        Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
        da.j0_2.c_2 builder = applySourceConfig(new da.j0_2.c_2(), sourceConfig);
        if (list != null) {
            builder.c((List) list);
        }
        return builder;
    }
}
