package com.bitmovin.player.state;

import com.bitmovin.player.source3.NamedKey;

import app.reflect2.e_2;
import app.reflect2.y_2;

/**
 * Raised on a duplicate registration. The message names the state's class and the ID that was
 * already taken.
 */
public final class StateAlreadyRegisteredException extends RuntimeException {

    public StateAlreadyRegisteredException(NamedKey<?> state, String namedKey) {
        super(buildMessage(state, namedKey));
    }

    private static String buildMessage(NamedKey<?> state, String namedKey) {
        o6.a_2.e(state, "state");
        return "A state for " + ((e_2) y_2.a(state.getClass())).b() + " with ID " + namedKey + " is already registered.";
    }
}
