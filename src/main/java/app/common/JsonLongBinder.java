package app.common;

import json.s_2;

public final class JsonLongBinder {
    /**
     * A null value throws NullPointerException when unboxed.
     */
    public static void putLong(Long value, s_2 jsonObject, String key) {
        jsonObject.r(key, value.longValue());
    }
}
