/*
 * Callback interface for UI events: an unsupported version was detected, new width and height
 * sizes, and readiness.
 */
package com.bitmovin.player.ui;

public abstract interface UiEventListener {
    public abstract void onUnsupportedUiVersionDetected();

    public abstract void setUiSizes(double width, double height);

    public abstract void uiReady();
}
