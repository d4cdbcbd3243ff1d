package com.bitmovin.player.subtitle;

import json.j_2;


import com.google.gson.GsonBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SerializerInitializer extends Lambda<j_2> implements Function0<j_2> {

    public static final SerializerInitializer INSTANCE = new SerializerInitializer();

    public SerializerInitializer() {
        super(0);
    }

    /**
     * Each call builds a new j_2 from a fresh GsonBuilder.
     */
    @Override
    public final j_2 invoke() {
        return new GsonBuilder().create();
    }
}
