/*
 * Builds the Gson instance used for version-2 JSON, registering for OfflineContent one
 * V2OfflineContentAdapter that wraps a new SourceConfigAdapter; V2Converters passes INSTANCE to a
 * Kotlin lazy, which calls invoke.
 */
package com.bitmovin.player.json2;

import com.bitmovin.player.json.SourceConfigAdapter;
import com.bitmovin.player.json.compatibility.V2OfflineContentAdapter;
import com.bitmovin.player.offline.OfflineContent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


final class V2ConverterFactory extends Lambda<Gson> implements Function0<Gson> {
    public static final V2ConverterFactory INSTANCE = new V2ConverterFactory();

    public V2ConverterFactory() {
        // The arity 0 given to Lambda matches the no-argument invoke.
        super(0);
    }

    @Override
    public final Gson invoke() {
        GsonBuilder builder = new GsonBuilder();
        V2OfflineContentAdapter adapter = new V2OfflineContentAdapter(new SourceConfigAdapter());
        return builder.registerTypeAdapter(OfflineContent.class, adapter).create();
    }
}
