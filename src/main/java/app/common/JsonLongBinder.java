/*
 * Unboxes a Long into a Gson property under the key, so a null value throws NullPointerException.
 */
package app.common;

import com.google.gson.JsonObject;

public final class JsonLongBinder {
    public static void putLong(Long value, JsonObject jsonObject, String key) {
        jsonObject.addProperty(key, value.longValue());
    }
}
