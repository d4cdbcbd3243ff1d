/*
 * Subclass of HandlerEventDispatcher that adds no behaviour and only passes on the handler.
 */
package com.bitmovin.player.events;

import android.os.Handler;

public final class ExtendedEventDispatcher extends HandlerEventDispatcher {
    public ExtendedEventDispatcher(Handler mainHandler) {
        super(mainHandler);
    }
}
