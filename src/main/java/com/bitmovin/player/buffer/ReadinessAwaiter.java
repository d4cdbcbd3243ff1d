/*
 * Declares awaitReady as a Kotlin suspending call seen from Java, taking a Continuation.
 */
package com.bitmovin.player.buffer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ReadinessAwaiter {
    Object awaitReady(Continuation<? super Unit> continuation);
}
