package com.bitmovin.player.state;

import cf.c_2;

import com.bitmovin.player.source3.NamedKey;

/**
 * Raised when a lookup finds nothing. The message names the requested state class and the ID.
 */
public final class StateNotRegisteredException extends RuntimeException {

    public StateNotRegisteredException(c_2<? extends NamedKey<?>> stateClass, String namedKey) {
        super(buildMessage(stateClass, namedKey));
    }

    private static String buildMessage(c_2<? extends NamedKey<?>> stateClass, String namedKey) {
        o6.a_2.e(stateClass, "stateClass");
        return "No state for " + stateClass.b() + " with ID " + namedKey + " is registered.";
    }
}
