package com.bitmovin.player.ads;

/**
 * Where a scheduled ad item is in loading: not started, under way, ready to play, or failed.
 */
public enum AdItemLoadState {
    NOT_LOADED,
    LOADING,
    LOADED,
    ERROR
}
