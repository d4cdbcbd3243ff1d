package com.bitmovin.player.json2;

import com.bitmovin.player.json.SourceConfigAdapter;
import com.bitmovin.player.json.compatibility.V2OfflineContentAdapter;
import com.bitmovin.player.offline.OfflineContent;
import app.common.f_2;
import json.b0_2;
import json.c0_2;
import json.j_2;
import json.k_2;
import json.l_2;
import json.x_2;
import id.m_2;
import id.o_2;
import id.p_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * Builds the converter that V2Converters exposes. It runs only once, when the lazy value is first
 * read.
 */
final class V2ConverterFactory extends Lambda<j_2> implements Function0<j_2> {
    public static final V2ConverterFactory INSTANCE = new V2ConverterFactory();

    public V2ConverterFactory() {
        super(0);
    }

    @Override
    public final j_2 invoke() {
        k_2 builder = new k_2();
        // One adapter instance, wrapping a SourceConfigAdapter, is registered for OfflineContent
        // in both the per-type map and the entry list.
        V2OfflineContentAdapter adapter = new V2OfflineContentAdapter(new SourceConfigAdapter());
        boolean isSerializer = (Object) adapter instanceof x_2;
        boolean falseValue = false;
        f_2.c(true);
        if ((Object) adapter instanceof l_2) {
            // Keyed by OfflineContent.class, so a later put for the same class on this builder
            // would replace it.
            builder.d.put(OfflineContent.class, (l_2) (Object) adapter);
        }
        TypeToken typeToken = new TypeToken(OfflineContent.class);
        List<c0_2> entries = builder.e;
        // The raw flag is true only when both type fields of the token refer to the same object.
        boolean isRaw = typeToken.b == typeToken.a ? true : falseValue;
        entries.add(new m_2.c_2(adapter, typeToken, isRaw, null));
        if ((Object) adapter instanceof b0_2) {
            List<c0_2> entries1 = builder.e;
            TypeToken typeToken1 = new TypeToken(OfflineContent.class);
            b0_2 instanceCreator = (b0_2) (Object) adapter;

            c0_2 nullSafeEntry;
            nullSafeEntry = o_2.a;
            entries1.add(new p_2(typeToken1, instanceCreator));
        }
        return builder.a();
    }
}
