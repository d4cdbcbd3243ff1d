package com.dalvezo.networking.model.config.flags;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import flags.AmazonIva;

import hashing.HashCodes;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

import mapping.DomainMappable;

@JsonClass(generateAdapter = true)
public final class AmazonIvaDto implements DomainMappable {

    public final String description;

    public final String type;
    public final boolean value;

    /**
     * May be null when the JSON omits requires; equals treats two nulls as equal and hashCode
     * counts null as 0.
     */
    public final Collection<String> requires;

    public AmazonIvaDto(
        @Json(name = "description") String description,
        @Json(name = "type") String type,
        @Json(name = "value") boolean value,
        @Json(name = "requires") Collection<String> requires
    ) {
        this.description = description;
        this.type = type;
        this.value = value;
        this.requires = requires;
    }

    @Override
    public int hashCode() {
        // Folds type into the scaled description hash, adds value as 1 or 0, then multiplies by 31
        // so requires becomes the final term; description must be non-null here or the call
        // throws.
        int result = (HashCodes.combine(this.type, this.description.hashCode() * 31, 31) + (this.value ? 1 : 0)) * 31;
        Collection<String> collection = this.requires;
        return result + (collection == null ? 0 : collection.hashCode());
    }

    public final AmazonIvaDto copy(@Json(name = "description") String description, @Json(name = "type") String type, @Json(name = "value") boolean value, @Json(name = "requires") Collection<String> requires) {
        return new AmazonIvaDto(description, type, value, requires);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AmazonIvaDto)) {
            return false;
        }
        AmazonIvaDto amazonIvaDto = (AmazonIvaDto) obj;
        // Intrinsics.areEqual compares null-safely, so every field, requires included, may be null
        // on either side without throwing.
        return Intrinsics.areEqual(this.description, amazonIvaDto.description) && Intrinsics.areEqual(this.type, amazonIvaDto.type) && this.value == amazonIvaDto.value && Intrinsics.areEqual(this.requires, amazonIvaDto.requires);
    }

    @Override
    public Object toDomainModel() {
        // Fields go across in constructor order, and requires is passed even when null.
        return new AmazonIva(this.description, this.type, this.value, this.requires);
    }

    public String toString() {
        return "AmazonIvaDto(description=" + this.description + ", type=" + this.type + ", value=" + this.value + ", requires=" + this.requires + ")";
    }
}
