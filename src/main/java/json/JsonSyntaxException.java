/*
 * Unchecked JSON error for bad input; JsonParser throws it for trailing content, malformed text
 * and unparsable numbers.
 */
package json;

public final class JsonSyntaxException extends JsonParseException {
    public JsonSyntaxException(String message) {
        super(message);
    }

    public JsonSyntaxException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonSyntaxException(Throwable cause) {
        super(cause);
    }
}
