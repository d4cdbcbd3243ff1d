package com.bitmovin.player.buffer;

public interface ReadinessAwaiter {
    Object awaitReady(ne.d_2<? super ke.m_2> continuation);
}
