/*
 * Extends ExoPlayer's DefaultHttpDataSource so that, with redirects enabled, makeConnection
 * follows redirects one hop at a time and remembers each requested URI against its final target.
 * Open then swaps a requested URI for its recorded target. The last hop's response code is
 * reported by getResponseCode until the next open clears it. With redirects disabled, connections
 * follow redirects themselves and nothing is recorded.
 */
package com.bitmovin.player.http;

import android.net.Uri;



import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

public class RedirectFollowingDataSource extends DefaultHttpDataSource {
    /**
     * Maps a requested URI to its latest redirect target; chains are collapsed so one lookup
     * reaches the end.
     */
    private Map<Uri, Uri> redirectedUris;
    /**
     * Zero means no code has been recorded, so getResponseCode defers to the superclass.
     */
    private int lastResponseCode = 0;
    private boolean redirectEnabled = false;
    private final boolean allowCrossProtocolRedirects;

    public RedirectFollowingDataSource(String str, int connectTimeout, int readTimeout, boolean allowCrossProtocolRedirects, HttpDataSource.RequestProperties requestProperties) {
        super(str, connectTimeout, readTimeout, allowCrossProtocolRedirects, requestProperties);
        this.redirectedUris = new HashMap();
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    private DataSpec redirectSpec(DataSpec dataSpec) {
        Uri redirectedUri = getRedirectedUri(dataSpec.uri);
        return redirectedUri != null ? DataSpecUtil.withUri(dataSpec, redirectedUri) : dataSpec;
    }

    public Uri getRedirectedUri(Uri uri) {
        return this.redirectedUris.get(uri);
    }

    @Override
    public int getResponseCode() {
        return this.lastResponseCode != 0 ? this.lastResponseCode : super.getResponseCode();
    }

    // The engine's open() makes its own connections (and follows redirects itself), so this is
    // reached only by direct calls.
    public HttpURLConnection makeConnection(DataSpec dataSpec) throws IOException {
        if (!this.redirectEnabled) {
            return makeDirectConnection(dataSpec);
        }
        URL url = new URL(dataSpec.uri.toString());
        byte[] httpBody = dataSpec.httpBody;
        int httpMethod = dataSpec.httpMethod;
        long position = dataSpec.position;
        long length = dataSpec.length;
        boolean allowGzip = dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP);
        int redirectCount = 0;
        while (true) {
            int nextRedirectCount = redirectCount + 1;
            // Hops 0 to 20 are allowed: after 21 redirects, redirectCount is 21 and this throws
            // "Too many redirects: 22".
            if (redirectCount > 20) {
                throw new NoRouteToHostException("Too many redirects: " + nextRedirectCount);
            }
            Map<String, String> map = dataSpec.httpRequestHeaders;
            URL previousUrl = url;
            // Automatic following is off here, so each 3xx response comes back to this loop.
            HttpURLConnection connection = openDirectConnection(url, httpMethod, httpBody, position, length, allowGzip, false, map);
            int responseCode = connection.getResponseCode();
            this.lastResponseCode = responseCode;
            // Codes 300 to 303 are always followed, and 307 and 308 only once no body is pending,
            // so a request with a body gets its 307/308 response returned. Any other code returns
            // at once.
            if (responseCode != 300 && responseCode != 301 && responseCode != 302 && responseCode != 303) {
                if (httpBody != null) {
                    return connection;
                }
                if (responseCode != 307 && responseCode != 308) {
                    return connection;
                }
            }
            // On 300 to 303 a POST becomes a GET, while 307 and 308 keep the method; the body is
            // dropped for all later hops.
            if (httpMethod == DataSpec.HTTP_METHOD_POST && responseCode != 307 && responseCode != 308) {
                httpMethod = DataSpec.HTTP_METHOD_GET;
            }
            httpBody = null;
            String headerField = connection.getHeaderField("Location");
            connection.disconnect();
            url = resolveRedirectUrl(previousUrl, headerField, this.allowCrossProtocolRedirects);
            // Recording each hop turns A→B followed by B→C into a single entry A→C.
            recordRedirect(Uri.parse(previousUrl.toString()), Uri.parse(url.toString()));
            redirectCount = nextRedirectCount;
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
        // Cleared so a code from an earlier makeConnection is not reported for this request.
        this.lastResponseCode = 0;
        return super.open(this.redirectEnabled ? redirectSpec(dataSpec) : dataSpec);
    }

    /**
     * A URI that is already some entry's target moves that entry to the new target (first match
     * only). Otherwise the URI gets a new entry, unless it already has one, which is kept.
     */
    private void recordRedirect(Uri uri, Uri target) {
        for (Map.Entry<Uri, Uri> entry : this.redirectedUris.entrySet()) {
            if (Util.areEqual(entry.getValue(), uri)) {
                entry.setValue(target);
                return;
            }
        }
        if (this.redirectedUris.containsKey(uri)) {
            return;
        }
        this.redirectedUris.put(uri, target);
    }

    public HttpURLConnection makeDirectConnection(DataSpec dataSpec) throws IOException {
        return openDirectConnection(new URL(dataSpec.uri.toString()), dataSpec.httpMethod, dataSpec.httpBody, dataSpec.position, dataSpec.length, dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP), true, dataSpec.httpRequestHeaders);
    }

    public HttpURLConnection openDirectConnection(URL url, int httpMethod, byte[] httpBody, long position, long length, boolean allowGzip, boolean followRedirects, Map<String, String> map) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        for (Map.Entry<String, String> header : map.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // The Range end is inclusive: position 100 with length 50 gives bytes=100-149, length -1
        // gives bytes=100-, and position 0 with length -1 sends no Range header.
        if (position != 0 || length != -1) {
            connection.setRequestProperty("Range", "bytes=" + position + "-" + (length == -1 ? "" : String.valueOf(position + length - 1)));
        }
        // Set after the caller's headers, so Range and this header replace any caller value with
        // the same name.
        connection.setRequestProperty("Accept-Encoding", allowGzip ? "gzip" : "identity");
        connection.setInstanceFollowRedirects(followRedirects);
        connection.setDoOutput(httpBody != null);
        connection.setRequestMethod(DataSpec.getStringForHttpMethod(httpMethod));
        // With a body, the fixed length is declared before connecting, then the body is written
        // and its stream closed. Either way the connection is returned already connected.
        if (httpBody != null) {
            connection.setFixedLengthStreamingMode(httpBody.length);
            connection.connect();
            connection.getOutputStream().write(httpBody);
            connection.getOutputStream().close();
        } else {
            connection.connect();
        }
        return connection;
    }

    public void setRedirectEnabled(boolean redirectEnabled) {
        this.redirectEnabled = redirectEnabled;
    }

    /**
     * Rejects a missing Location, schemes other than http and https, and scheme changes unless
     * allowed. For example, http to https with allowCrossProtocol false throws "Disallowed
     * cross-protocol redirect (http to https)".
     */
    private static URL resolveRedirectUrl(URL url, String location, boolean allowCrossProtocol) throws MalformedURLException, ProtocolException {
        if (location == null) {
            throw new ProtocolException("Null location redirect");
        }
        URL target = new URL(url, location);
        String protocol = target.getProtocol();
        if (!"https".equals(protocol) && !"http".equals(protocol)) {
            throw new ProtocolException("Unsupported protocol redirect: " + protocol);
        }
        if (allowCrossProtocol || protocol.equals(url.getProtocol())) {
            return target;
        }
        StringBuilder sb = new StringBuilder("Disallowed cross-protocol redirect (");
        throw new ProtocolException(sb.append(url.getProtocol()).append(" to ").append(protocol).append(")").toString());
    }
}
