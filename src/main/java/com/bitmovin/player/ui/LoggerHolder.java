package com.bitmovin.player.ui;

import app.reflect2.k_2;

/**
 * Supplies the logger behind PlayerEventNames, created for the PlayerUiWebView class.
 */
final class LoggerHolder extends k_2<eg.b_2> implements ve.a_2<eg.b_2> {
    public static final LoggerHolder INSTANCE = new LoggerHolder();

    @Override
    public final eg.b_2 invoke() {
        return eg.c_2.d(PlayerUiWebView.class);
    }

    public LoggerHolder() {
        super(0);
    }
}
