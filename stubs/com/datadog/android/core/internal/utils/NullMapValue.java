// Stands in for Datadog's internal sentinel for a null value in an attribute map (Datadog v1 is not
// served): MediaUtils.toJsonElement turns it into JsonNull.
package com.datadog.android.core.internal.utils;

public final class NullMapValue {
    public static final Object INSTANCE = new Object();

    private NullMapValue() {
    }
}
