package com.bitmovin.player.source4;

/**
 * Has a single abstract method, so a lambda or method reference can implement it.
 */
public interface MediaSourceCreator {
    gb.u_2 createMediaSource(ia.m_2 mediaItem);
}
