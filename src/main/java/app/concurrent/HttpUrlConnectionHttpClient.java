/*
 * Performs a GET on a pool thread through Scheduler.execute, then calls the handler from that
 * thread, not the main thread. A 2xx status goes to onSuccess2. Any other status goes to onFailure
 * with the error stream's body. An IOException goes to onFailure with status 0, no headers and the
 * exception. The connection is disconnected on every path.
 */
package app.concurrent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HttpClient over HttpURLConnection, run on the Scheduler's pool.
 */
public class HttpUrlConnectionHttpClient implements HttpClient {

    /**
     * Used for both the connect and the read timeout, so each of those phases can wait up to this
     * long.
     */
    public int timeoutMillis = 15000;

    @Override
    public void get(final String url, final ByteArrayResponseHandler handler) {
        Scheduler.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(timeoutMillis);
                    connection.setReadTimeout(timeoutMillis);
                    int status = connection.getResponseCode();
                    List<ResponseHeader> headers = new ArrayList<>();
                    for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                        // HttpURLConnection lists the status line under a null key. Skipping it
                        // keeps only real headers, and the values of a repeated header are joined
                        // with commas.
                        if (entry.getKey() != null) {
                            headers.add(new ResponseHeader(entry.getKey(), String.join(",", entry.getValue())));
                        }
                    }
                    ResponseHeader[] headerArray = headers.toArray(new ResponseHeader[0]);
                    boolean ok = status >= 200 && status < 300;
                    // getErrorStream can return null, and readAll passes that on as a null body.
                    byte[] body = readAll(ok ? connection.getInputStream() : connection.getErrorStream());
                    if (ok) {
                        handler.onSuccess2(status, headerArray, body);
                    } else {
                        handler.onFailure(status, headerArray, body, null);
                    }
                } catch (IOException e) {
                    handler.onFailure(0, new ResponseHeader[0], null, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    public static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
