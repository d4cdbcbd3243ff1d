/*
 * Unboxes a Boolean into a Gson property under the key, so a null value throws
 * NullPointerException.
 */
package app.common;

import com.google.gson.JsonObject;

public final class JsonBooleanBinder {
    public static void putBoolean(Boolean value, JsonObject jsonObject, String key) {
        jsonObject.addProperty(key, value.booleanValue());
    }
}
