/*
 * Builds a Gson with default GsonBuilder settings when invoked as a Kotlin no-argument function;
 * SharedSerializer passes INSTANCE to LazyKt.lazy, so it runs when the serializer is first read.
 */
package com.bitmovin.player.subtitle;

import com.google.gson.Gson;


import com.google.gson.GsonBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SerializerInitializer extends Lambda<Gson> implements Function0<Gson> {

    public static final SerializerInitializer INSTANCE = new SerializerInitializer();

    public SerializerInitializer() {
        super(0);
    }

    /**
     * Each call builds a new Gson from a fresh GsonBuilder.
     */
    @Override
    public final Gson invoke() {
        return new GsonBuilder().create();
    }
}
