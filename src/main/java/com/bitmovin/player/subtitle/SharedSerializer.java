package com.bitmovin.player.subtitle;

import kotlin.LazyKt;
import com.google.gson.Gson;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;


public final class SharedSerializer {
    public static final SharedSerializer INSTANCE = new SharedSerializer();
    /**
     * Holds the Gson produced by SerializerInitializer. getSerializer reads it from here.
     */
    private static final Lazy serializer = LazyKt.lazy(SerializerInitializer.INSTANCE);

    private SharedSerializer() {
    }

    /**
     * The cast relies on SerializerInitializer yielding a Gson.
     */
    public static final Gson getSerializer() {
        Object value = serializer.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-instance>(...)");
        return (Gson) value;
    }
}
