/*
 * Bundles the three ExoPlayer DataSource.Factory instances used by one source: one for manifest
 * loads, one for segment and other data loads, and an optional one for HLS variant playlists. The
 * fields are mutable so that cache setup can replace each factory with a wrapped version after
 * construction. Manifest and data factories must be non-null, while the variant factory may be
 * null. equals, hashCode and toString give value semantics over all three factories.
 */
package com.bitmovin.player.source4;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DataSourceFactoryHolder {
    /**
     * Used for segment and subtitle loads by the media source factories; may be replaced by a
     * cache-wrapped factory.
     */
    private DataSource.Factory dataDataSourceFactory;
    private DataSource.Factory manifestDataSourceFactory;
    /**
     * Null when the source has no variant route; the HLS playlist tracker requires it to be set.
     */
    private DataSource.Factory variantDataSourceFactory;

    /**
     * Only the manifest and data factories are null-checked; passing null for the variant factory
     * is allowed.
     */
    public DataSourceFactoryHolder(DataSource.Factory manifestDataSourceFactory, DataSource.Factory dataDataSourceFactory, DataSource.Factory variantDataSourceFactory) {
        Intrinsics.checkNotNullParameter(manifestDataSourceFactory, "manifestDataSourceFactory");
        Intrinsics.checkNotNullParameter(dataDataSourceFactory, "dataDataSourceFactory");
        this.manifestDataSourceFactory = manifestDataSourceFactory;
        this.dataDataSourceFactory = dataDataSourceFactory;
        this.variantDataSourceFactory = variantDataSourceFactory;
    }

    public final DataSource.Factory getDataDataSourceFactory() {
        return dataDataSourceFactory;
    }

    public final DataSource.Factory getManifestDataSourceFactory() {
        return manifestDataSourceFactory;
    }

    public final DataSource.Factory getVariantDataSourceFactory() {
        return variantDataSourceFactory;
    }

    public final void setDataDataSourceFactory(DataSource.Factory dataDataSourceFactory) {
        // Rejects null, so the non-null rule set in the constructor still holds after a cache
        // wrap.
        Intrinsics.checkNotNullParameter(dataDataSourceFactory, "<set-?>");
        this.dataDataSourceFactory = dataDataSourceFactory;
    }

    public final void setManifestDataSourceFactory(DataSource.Factory manifestDataSourceFactory) {
        Intrinsics.checkNotNullParameter(manifestDataSourceFactory, "<set-?>");
        this.manifestDataSourceFactory = manifestDataSourceFactory;
    }

    public final void setVariantDataSourceFactory(DataSource.Factory variantDataSourceFactory) {
        // Unlike the other setters, this one accepts null so that an absent variant factory stays
        // absent.
        this.variantDataSourceFactory = variantDataSourceFactory;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataSourceFactoryHolder)) {
            return false;
        }
        DataSourceFactoryHolder dataSourceFactoryHolder = (DataSourceFactoryHolder) obj;
        // Intrinsics.areEqual is null-safe, so two holders that both lack a variant factory
        // compare equal on that field.
        if (!Intrinsics.areEqual(this.manifestDataSourceFactory, dataSourceFactoryHolder.manifestDataSourceFactory) || !Intrinsics.areEqual(this.dataDataSourceFactory, dataSourceFactoryHolder.dataDataSourceFactory) || !Intrinsics.areEqual(this.variantDataSourceFactory, dataSourceFactoryHolder.variantDataSourceFactory)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hash of 31 * (31 * h(manifest) + h(data)) + h(variant). For example, hashes 1 and 2 with
        // a null variant give (2 + 31) * 31 + 0 = 1023.
        int result = this.manifestDataSourceFactory.hashCode() * 31;
        result = (this.dataDataSourceFactory.hashCode() + result) * 31;
        DataSource.Factory variant = this.variantDataSourceFactory;
        // A null variant contributes 0, which matches the null-tolerant equals.
        return result + (variant == null ? 0 : variant.hashCode());
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("DataSourceFactoryHolder(manifestDataSourceFactory=");
        builder.append(this.manifestDataSourceFactory);
        builder.append(", dataDataSourceFactory=");
        builder.append(this.dataDataSourceFactory);
        builder.append(", variantDataSourceFactory=");
        builder.append(this.variantDataSourceFactory);
        builder.append(')');
        return builder.toString();
    }
}
