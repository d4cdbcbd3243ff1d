/*
 * Unchecked JSON error for failed input reads; JsonParser wraps an IOException from the reader in
 * it.
 */
package json;

public final class JsonIOException extends JsonParseException {
    public JsonIOException(String message) {
        super(message);
    }

    public JsonIOException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonIOException(Throwable cause) {
        super(cause);
    }
}
