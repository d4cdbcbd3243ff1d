package app.concurrent;

/**
 * Receives a response body as bytes: onSuccess2 for 2xx statuses, onFailure for the rest and for
 * connection errors (status 0).
 */
public abstract class ByteArrayResponseHandler {

    public abstract void onSuccess2(int statusCode, ResponseHeader[] headers, byte[] responseBytes);

    public abstract void onFailure(int statusCode, ResponseHeader[] headers, byte[] responseBytes, Throwable error);
}
