package com.dalvezo.networking.model.config.flags;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import flags.ApsSdkEnabled;

import hashing.HashCodes;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

import mapping.DomainMappable;

@JsonClass(generateAdapter = true)
public final class ApsSdkEnabledDto implements DomainMappable {

    public final String description;

    public final String type;
    public final boolean value;

    /**
     * Null when the JSON leaves out requires; it then hashes as 0, and two null values count as
     * equal.
     */
    public final Collection<String> requires;

    public ApsSdkEnabledDto(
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
        // Scales the description hash, mixes in type, adds 1 for true or 0 for false, and
        // multiplies by 31 before requires is added; a null description would throw here.
        int result = (HashCodes.combine(this.type, this.description.hashCode() * 31, 31) + (this.value ? 1 : 0)) * 31;
        Collection<String> collection = this.requires;
        return result + (collection == null ? 0 : collection.hashCode());
    }

    public final ApsSdkEnabledDto copy(@Json(name = "description") String description, @Json(name = "type") String type, @Json(name = "value") boolean value, @Json(name = "requires") Collection<String> requires) {
        return new ApsSdkEnabledDto(description, type, value, requires);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApsSdkEnabledDto)) {
            return false;
        }
        ApsSdkEnabledDto apsSdkEnabledDto = (ApsSdkEnabledDto) obj;
        // Each comparison is null-safe, and the boolean is compared directly.
        return Intrinsics.areEqual(this.description, apsSdkEnabledDto.description) && Intrinsics.areEqual(this.type, apsSdkEnabledDto.type) && this.value == apsSdkEnabledDto.value && Intrinsics.areEqual(this.requires, apsSdkEnabledDto.requires);
    }

    @Override
    public Object toDomainModel() {
        // The domain object receives the fields in constructor order, with requires possibly null.
        return new ApsSdkEnabled(this.description, this.type, this.value, this.requires);
    }

    public String toString() {
        return "ApsSdkEnabledDto(description=" + this.description + ", type=" + this.type + ", value=" + this.value + ", requires=" + this.requires + ")";
    }
}
