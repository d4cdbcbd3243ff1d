package app.connect;

/**
 * Handed to a controller when a sender connects; it carries what the connection needs after.
 */
public interface ConnectCallback {
}
