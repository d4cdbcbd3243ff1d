package app.concurrent;

/**
 * The SDK's shared HTTP client, created on first use by the commands that send requests.
 */
public class DataSourceList {

    public static DataSourceList instance;

    public final HttpClient client;

    public DataSourceList(HttpClient client) {
        this.client = client;
    }

    public void get(String url, ByteArrayResponseHandler handler) {
        client.get(url, handler);
    }
}
