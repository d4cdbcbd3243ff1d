package com.bitmovin.player.subtitle;

import kotlin.LazyKt;
import json.j_2;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;


public final class SharedSerializer {
    public static final SharedSerializer INSTANCE = new SharedSerializer();
    /**
     * Holds the j_2 produced by SerializerInitializer. getSerializer reads it from here.
     */
    private static final Lazy serializer = LazyKt.lazy(SerializerInitializer.INSTANCE);

    private SharedSerializer() {
    }

    /**
     * The cast relies on SerializerInitializer yielding a j_2.
     */
    public static final j_2 getSerializer() {
        Object value = serializer.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-instance>(...)");
        return (j_2) value;
    }
}
