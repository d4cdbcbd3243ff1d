package com.bitmovin.player.drm2;

import com.google.gson.annotations.SerializedName;

/**
 * Each constant carries its lowercase name in the SerializedName annotation.
 */
public enum DrmType {
    @SerializedName("widevine")
    Widevine,
    @SerializedName("playready")
    Playready,
    @SerializedName("clearkey")
    Clearkey
}
