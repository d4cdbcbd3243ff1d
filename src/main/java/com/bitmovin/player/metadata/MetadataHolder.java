/*
 * Immutable value that pairs a Metadata object with a type string, rejecting null for either one
 * at construction. equals and hashCode both use both fields, so two holders with equal metadata
 * and an equal type behave as the same key in hash sets and maps.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.api.metadata.Metadata;
import kotlin.jvm.internal.Intrinsics;

public final class MetadataHolder {
    private final Metadata metadata;
    private final String type;

    public MetadataHolder(Metadata metadata, String type) {
        Intrinsics.checkNotNullParameter(metadata, "metadata");
        Intrinsics.checkNotNullParameter(type, "type");
        this.metadata = metadata;
        this.type = type;
    }

    public final Metadata getMetadata() {
        return this.metadata;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MetadataHolder)) {
            return false;
        }
        MetadataHolder metadataHolder = (MetadataHolder) other;
        if (!Intrinsics.areEqual(this.metadata, metadataHolder.metadata) || !Intrinsics.areEqual(this.type, metadataHolder.type)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: a metadata hash of 2 and a type hash of 5 give 2*31+5 = 67; larger values wrap
        // under normal int overflow.
        int iHashCode = this.metadata.hashCode();
        return (iHashCode * 31) + this.type.hashCode();
    }

    @Override
    public String toString() {
        // Produces text such as MetadataHolder(metadata=..., type=...), relying on the toString of
        // Metadata for the first part.
        StringBuilder sb = new StringBuilder("MetadataHolder(metadata=");
        sb.append(this.metadata);
        sb.append(", type=");
        return sb.append(this.type).append(')').toString();
    }
}
