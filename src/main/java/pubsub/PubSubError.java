/*
 * Error handed to PubSubCallback.onError; PubSubRequest reports failures with code 0 and the
 * exception message.
 */
package pubsub;

public class PubSubError {
    public final int code;
    public final String message;

    public PubSubError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "PubSubError{code=" + code + ", message='" + message + "'}";
    }
}
