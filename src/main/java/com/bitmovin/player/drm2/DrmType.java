package com.bitmovin.player.drm2;

/**
 * Each constant carries its lowercase name in the gd.b_2 annotation.
 */
public enum DrmType {
    @gd.b_2("widevine")
    Widevine,
    @gd.b_2("playready")
    Playready,
    @gd.b_2("clearkey")
    Clearkey
}
