package com.bitmovin.player.source4;

/**
 * Holds the three upstream factories for one source: manifest, segment data, and an optional
 * variant-playlist factory. SourceFactoryKt replaces each one in place through the setters, so
 * callers must read the getters only after configuration.
 */
public final class DataSourceFactoryHolder {
    private dc.l_2.a_2 dataDataSourceFactory;
    private dc.l_2.a_2 manifestDataSourceFactory;
    /**
     * May be null. DefaultDataSourceFactoryProvider sets it only for HLS sources, and HLS playlist
     * tracking requires it.
     */
    private dc.l_2.a_2 variantDataSourceFactory;

    public DataSourceFactoryHolder(dc.l_2.a_2 manifestDataSourceFactory, dc.l_2.a_2 dataDataSourceFactory, dc.l_2.a_2 variantDataSourceFactory) {
        o6.a_2.e(manifestDataSourceFactory, "manifestDataSourceFactory");
        o6.a_2.e(dataDataSourceFactory, "dataDataSourceFactory");
        this.manifestDataSourceFactory = manifestDataSourceFactory;
        this.dataDataSourceFactory = dataDataSourceFactory;
        this.variantDataSourceFactory = variantDataSourceFactory;
    }

    public final dc.l_2.a_2 getDataDataSourceFactory() {
        return dataDataSourceFactory;
    }

    public final dc.l_2.a_2 getManifestDataSourceFactory() {
        return manifestDataSourceFactory;
    }

    public final dc.l_2.a_2 getVariantDataSourceFactory() {
        return variantDataSourceFactory;
    }

    public final void setDataDataSourceFactory(dc.l_2.a_2 dataDataSourceFactory) {
        o6.a_2.e(dataDataSourceFactory, "<set-?>");
        this.dataDataSourceFactory = dataDataSourceFactory;
    }

    public final void setManifestDataSourceFactory(dc.l_2.a_2 manifestDataSourceFactory) {
        o6.a_2.e(manifestDataSourceFactory, "<set-?>");
        this.manifestDataSourceFactory = manifestDataSourceFactory;
    }

    /**
     * This setter has no argument check, because the variant factory is allowed to be null.
     */
    public final void setVariantDataSourceFactory(dc.l_2.a_2 variantDataSourceFactory) {
        this.variantDataSourceFactory = variantDataSourceFactory;
    }

    /**
     * Compares all three factories, including the nullable variant, in step with hashCode.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataSourceFactoryHolder)) {
            return false;
        }
        DataSourceFactoryHolder dataSourceFactoryHolder = (DataSourceFactoryHolder) obj;
        if (!o6.a_2.a(this.manifestDataSourceFactory, dataSourceFactoryHolder.manifestDataSourceFactory) || !o6.a_2.a(this.dataDataSourceFactory, dataSourceFactoryHolder.dataDataSourceFactory) || !o6.a_2.a(this.variantDataSourceFactory, dataSourceFactoryHolder.variantDataSourceFactory)) {
            return false;
        }
        return true;
    }

    /**
     * A null variant factory adds 0, so a holder without one still hashes consistently with
     * equals.
     */
    public int hashCode() {
        int result = this.manifestDataSourceFactory.hashCode() * 31;
        result = (this.dataDataSourceFactory.hashCode() + result) * 31;
        dc.l_2.a_2 variant = this.variantDataSourceFactory;
        return result + (variant == null ? 0 : variant.hashCode());
    }

    public String toString() {
        StringBuilder builder = android.support.v4.media.b_2.a("DataSourceFactoryHolder(manifestDataSourceFactory=");
        builder.append(this.manifestDataSourceFactory);
        builder.append(", dataDataSourceFactory=");
        builder.append(this.dataDataSourceFactory);
        builder.append(", variantDataSourceFactory=");
        builder.append(this.variantDataSourceFactory);
        builder.append(')');
        return builder.toString();
    }
}
