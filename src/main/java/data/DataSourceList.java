package data;

/**
 * The result of an optional JSON lookup (SupportKt.optJsonObject, optStringValue): the value found,
 * or null when the lookup failed.
 */
public final class DataSourceList<T> {
    public final T value;

    public DataSourceList(T value) {
        this.value = value;
    }

    /** The empty result: Kotlin's default-argument form (mask, marker) of the constructor. */
    public DataSourceList(int mask, Object marker) {
        this.value = null;
    }
}
