/*
 * Base unchecked JSON exception; JsonSyntaxException and JsonIOException extend it, so one catch
 * handles both.
 */
package json;

public class JsonParseException extends RuntimeException {
    public JsonParseException(String message) {
        super(message);
    }

    public JsonParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
