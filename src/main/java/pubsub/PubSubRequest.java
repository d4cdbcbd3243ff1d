/*
 * Builds one request URL from path components and query params and sends it with
 * HttpURLConnection. execute blocks the calling thread and returns the parsed JSON, as the poll
 * loop needs. run wraps execute for RequestManager and posts either the answer or a PubSubError to
 * the main thread. abort lets another thread close the connection of a blocking execute.
 */
package pubsub;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import app.concurrent.HttpUrlConnectionHttpClient;
import app.concurrent.Scheduler;

/**
 * One GET to the messaging server: the URL is the components joined by "/", then the params as
 * the query. The answer, a JSON value, goes to the callback on the main thread.
 */
public class PubSubRequest implements Runnable {
    public final String[] urlComponents;
    public final Hashtable params;
    public final PubSubCallback callback;
    /**
     * Set after construction by publish, and passed back to the callback.
     */
    public String channel;
    /**
     * Used for both the connect and read timeouts; poll overrides it.
     */
    public int timeoutMillis = 15000;
    /**
     * Volatile so that abort, on another thread, sees the connection that execute opened.
     */
    public volatile HttpURLConnection connection;

    public PubSubRequest(String[] urlComponents, Hashtable params, PubSubCallback callback) {
        this.urlComponents = urlComponents;
        this.params = params;
        this.callback = callback;
    }

    public String getUrl() {
        StringBuilder url = new StringBuilder(String.join("/", urlComponents));
        char separator = '?';
        // The loop's update step sets '&' after the first pair, so {uuid=x, k=y} gives
        // ?uuid=x&k=y. The order of the pairs follows the Hashtable's enumeration.
        for (Enumeration keys = params.keys(); keys.hasMoreElements(); separator = '&') {
            Object key = keys.nextElement();
            url.append(separator).append(key).append('=').append(PubSubUtils.urlEncode(String.valueOf(params.get(key))));
        }
        return url.toString();
    }

    /**
     * Sends the request on the calling thread and returns the parsed answer.
     */
    public Object execute() throws IOException, JSONException {
        // Assigned before the try, so abort can disconnect it even while getResponseCode blocks.
        connection = (HttpURLConnection) new URL(getUrl()).openConnection();
        try {
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            int status = connection.getResponseCode();
            // Any status other than 200 becomes an IOException, and its body is never read.
            if (status != 200) {
                throw new IOException("HTTP " + status);
            }
            byte[] body = HttpUrlConnectionHttpClient.readAll(connection.getInputStream());
            // nextValue returns whatever JSON value the body starts with; callers cast it as they
            // need.
            return new JSONTokener(new String(body, StandardCharsets.UTF_8)).nextValue();
        } finally {
            connection.disconnect();
        }
    }

    public void abort() {
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    @Override
    public void run() {
        try {
            final Object answer = execute();
            if (callback != null) {
                // An array answer [a, b, c] hands the callback b, or null if there is no second
                // element. Any other value is passed on as it is.
                Scheduler.mainHandler.post(() -> callback.onSuccess(channel, answer instanceof JSONArray ? ((JSONArray) answer).opt(1) : answer));
            }
        } catch (IOException | JSONException e) {
            if (callback != null) {
                Scheduler.mainHandler.post(() -> callback.onError(channel, new PubSubError(0, e.getMessage())));
            }
        }
    }
}
