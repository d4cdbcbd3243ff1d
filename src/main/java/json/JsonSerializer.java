/*
 * Converts a typed source object into a JsonElement, given a context.
 */
package json;

import java.lang.reflect.Type;

public abstract interface JsonSerializer<T> {
    public abstract JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
