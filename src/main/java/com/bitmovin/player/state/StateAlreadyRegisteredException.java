/*
 * RuntimeException whose message gives the simple Kotlin class name of the given key's runtime
 * class and the ID. For example, the message reads "A state for X with ID abc is already
 * registered."
 */
package com.bitmovin.player.state;

import com.bitmovin.player.source3.NamedKey;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Reflection;

public final class StateAlreadyRegisteredException extends RuntimeException {

    public StateAlreadyRegisteredException(NamedKey<?> state, String namedKey) {
        super(buildMessage(state, namedKey));
    }

    /**
     * Static because the message must exist before the super constructor runs; the null check on
     * the key therefore happens there.
     */
    private static String buildMessage(NamedKey<?> state, String namedKey) {
        Intrinsics.checkNotNullParameter(state, "state");
        return "A state for " + ((ClassReference) Reflection.getOrCreateKotlinClass(state.getClass())).getSimpleName() + " with ID " + namedKey + " is already registered.";
    }
}
