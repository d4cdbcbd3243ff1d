/*
 * Exposes one shared Gson for version-2 JSON; V2ConverterFactory builds it on the first
 * getV2JsonConverter call and later calls reuse it.
 */
package com.bitmovin.player.json2;

import com.google.gson.Gson;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class V2Converters {
    private static final Lazy converterLazy = LazyKt.lazy(V2ConverterFactory.INSTANCE);

    public static final Gson getV2JsonConverter() {
        Object value = converterLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-v2JsonConverter>(...)");
        return (Gson) value;
    }
}
