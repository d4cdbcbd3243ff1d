package com.bitmovin.player.cast;

import com.google.android.gms.cast.MediaQueueItem;

import java.io.Closeable;
import kotlin.coroutines.Continuation;

/**
 * Closeable, so holders close it. fetchItem completes through its continuation argument.
 */
public interface CastMediaQueue extends Closeable {
    Object fetchItem(int i, Continuation<? super MediaQueueItem> continuation);

    int getSize();
}
