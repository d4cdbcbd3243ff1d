package app.reflect2;

import java.io.Serializable;

/**
 * Mutable reference box.
 *
 * @param <T> value type
 */
public final class ValueBox<T> implements Serializable {
    /**
     * Publicly readable and writable value.
     */
    public T value;

    @Override
    public String toString() {
        // Prints "null" for an empty box instead of throwing.
        return String.valueOf(value);
    }
}
