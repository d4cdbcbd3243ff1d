/*
 * RuntimeException whose message gives the simple name of a Kotlin class and the ID of a state
 * that was expected but not found.
 */
package com.bitmovin.player.state;


import com.bitmovin.player.source3.NamedKey;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class StateNotRegisteredException extends RuntimeException {

    public StateNotRegisteredException(KClass<? extends NamedKey<?>> stateClass, String namedKey) {
        super(buildMessage(stateClass, namedKey));
    }

    /**
     * stateClass must be non-null, or the null check throws before the message is built.
     */
    private static String buildMessage(KClass<? extends NamedKey<?>> stateClass, String namedKey) {
        Intrinsics.checkNotNullParameter(stateClass, "stateClass");
        return "No state for " + stateClass.getSimpleName() + " with ID " + namedKey + " is registered.";
    }
}
