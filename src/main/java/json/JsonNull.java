/*
 * Represents a JSON null; every instance equals every other and hashes by class, so the deprecated
 * constructor still matches INSTANCE.
 */
package json;

public final class JsonNull extends JsonElement {
    public static final JsonNull INSTANCE = new JsonNull();

    @Deprecated
    public JsonNull() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof JsonNull;
    }

    @Override
    public int hashCode() {
        return JsonNull.class.hashCode();
    }
}
