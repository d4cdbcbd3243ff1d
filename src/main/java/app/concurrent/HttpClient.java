package app.concurrent;

/**
 * Asynchronous HTTP GET; the handler hears the outcome.
 */
public interface HttpClient {
    void get(String url, ByteArrayResponseHandler handler);
}
