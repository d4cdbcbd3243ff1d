package hashing;

/** The data classes' hash step, shared by the Java DTOs: adds a field's hash to the running value, then multiplies. */
public final class HashCodes {

    private HashCodes() {
    }

    public static int combine(String field, int result, int multiplier) {
        return (result + field.hashCode()) * multiplier;
    }
}
