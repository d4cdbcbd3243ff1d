/*
 * Carries the ad-insertion mode string read from the JSON key keyUrl and maps it to the
 * AdInsertionMode enum, falling back to INVALID for anything it does not recognise. equals and
 * hashCode depend only on that string, with null allowed.
 */
package com.dalvezo.networking.model.playback;

import com.dalvezo.domain.model.playback.AdInsertionMode;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import mapping.DomainMappable;

@JsonClass(generateAdapter = false)
public final class AdInsertionModeDto implements DomainMappable {

    public final String keyUrl;

    public AdInsertionModeDto(@Json(name = "keyUrl") String str) {
        this.keyUrl = str;
    }

    @Override
    public AdInsertionMode toDomainModel() {
        String str = this.keyUrl;
        // Locale.ROOT keeps the upper-casing independent of the device locale, which makes the
        // match case-insensitive: "ssai" becomes "SSAI" and maps to SSAI.
        String upperCase = str != null ? str.toUpperCase(Locale.ROOT) : null;
        if (upperCase != null) {
            // The hash code narrows the choice, and the equals check in each branch makes sure a
            // different string with the same hash cannot match.
            int hashCode = upperCase.hashCode();
            if (hashCode != 2077848) {
                if (hashCode != 2554504) {
                    if (hashCode == 1996814644 && upperCase.equals("CSAIV2")) {
                        return AdInsertionMode.CSAIV2;
                    }
                } else if (upperCase.equals("SSAI")) {
                    return AdInsertionMode.SSAI;
                }
            } else if (upperCase.equals("CSAI")) {
                return AdInsertionMode.CSAI;
            }
        }
        // Reached for null, empty or unknown input; for example "hls" becomes "HLS", matches no
        // branch and yields INVALID.
        return AdInsertionMode.INVALID;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("AdInsertionModeDto(mode=");
        sb.append(this.keyUrl);
        sb.append(")");
        return sb.toString();
    }

    public final AdInsertionModeDto copy(@Json(name = "keyUrl") String str) {
        return new AdInsertionModeDto(str);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdInsertionModeDto)) {
            return false;
        }
        return Intrinsics.areEqual(this.keyUrl, ((AdInsertionModeDto) obj).keyUrl);
    }

    public int hashCode() {
        String str = this.keyUrl;
        if (str == null) {
            // A null keyUrl hashes to 0, which agrees with equals treating two null values as
            // equal.
            return 0;
        }
        return str.hashCode();
    }
}
