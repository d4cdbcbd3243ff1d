/*
 * Immutable holder for a single key string, compared and hashed by that string, so two holders
 * with the same key are equal and share a hash code.
 */
package com.bitmovin.player.source;

import java.util.Objects;

public final class LicenseKeyHolder {
    private final String key;

    public LicenseKeyHolder(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LicenseKeyHolder)) {
            return false;
        } else {
            LicenseKeyHolder holder = (LicenseKeyHolder)other;
            // Objects.equals also treats two null keys as equal.
            if (!Objects.equals(key, holder.key)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        return key.hashCode();
    }

    public String toString() {
        return "LicenseKeyHolder(key=" + key + ')';
    }
}
