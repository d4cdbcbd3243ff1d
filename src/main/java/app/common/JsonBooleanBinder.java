package app.common;

import json.s_2;

public final class JsonBooleanBinder {
    /**
     * A null value throws NullPointerException when unboxed.
     */
    public static void putBoolean(Boolean value, s_2 jsonObject, String key) {
        jsonObject.q(key, value.booleanValue());
    }
}
