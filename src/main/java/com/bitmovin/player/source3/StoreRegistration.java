/*
 * Map key pairing a state class with an optional name; two keys are equal when both parts are
 * equal, with a null name matching only another null name.
 */
package com.bitmovin.player.source3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;



final class StoreRegistration {

    private final KClass<? extends NamedKey<?>> stateClass;

    private final String storeId;

    public StoreRegistration(KClass<? extends NamedKey<?>> stateClass, String storeId) {
        Intrinsics.checkNotNullParameter(stateClass, "stateClass");

        this.stateClass = stateClass;
        this.storeId = storeId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StoreRegistration)) return false;

        StoreRegistration otherRegistration = (StoreRegistration) other;

        if (!Intrinsics.areEqual(stateClass, otherRegistration.stateClass)) return false;
        return Intrinsics.areEqual(storeId, otherRegistration.storeId);
    }

    @Override
    public int hashCode() {
        // A null name contributes 0, so an unnamed key hashes to the class hash times 31,
        // consistent with equals.
        int result = stateClass.hashCode();
        result = 31 * result + (storeId != null ? storeId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StoreRegistration(" +
                "stateClass=" + stateClass +
                ", storeId=" + storeId +
                ')';
    }
}
