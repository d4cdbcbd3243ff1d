package com.bitmovin.player.subtitle;

import json.j_2;

import ve.a_2;

import app.reflect2.k_2;

final class SerializerInitializer extends k_2<j_2> implements a_2<j_2> {

    public static final SerializerInitializer INSTANCE = new SerializerInitializer();

    public SerializerInitializer() {
        super(0);
    }

    /**
     * Each call builds a new j_2 from a fresh fd.k_2.
     */
    @Override
    public final j_2 invoke() {
        return new fd.k_2().a();
    }
}
