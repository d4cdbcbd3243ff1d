/*
 * Performs HTTP GET requests and turns the responses into JSON. The getJSONFromUrl overloads
 * funnel into executeRequest, which adds a User-Agent and any given headers, follows 301 and 302
 * redirects itself and retries failed attempts. openConnection supplies each connection, with a
 * TLS context for https, and getContentFromStream reads the body into one string. The boolean
 * overload can add an Authorization header that getAuthHeaderFor computes from the URL.
 */
package com.jalvalor.androidtv.debug.util;

import android.util.Log;

import com.jalvalor.androidtv.debug.ApplicationConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP utility class to manage requests and responses.
 */
public class NetworkUtil {

  public static final String TAG = "NetworkUtil";

	public static JSONObject getJSONFromUrl(String url) throws JSONException, IOException, URISyntaxException {
		return getJSONFromUrl(url,  null);
	}

  /**
   * When addAuthHeader is false the map stays null and executeRequest creates its own, so only the
   * User-Agent is sent.
   */
  public static JSONObject getJSONFromUrl(String url, boolean addAuthHeader) throws JSONException, IOException, URISyntaxException {
    Map<String, String> authHeaders = null;
    if (addAuthHeader) {
      authHeaders = getAuthHeaderFor(url);
    }
    return getJSONFromUrl(url,  authHeaders);
  }

	public static JSONObject getJSONFromUrl(String url, Map<String, String> headers) throws JSONException, IOException, URISyntaxException {
		InputStream is = executeRequest(url, headers);
		// A null stream, which executeRequest returns when the last attempt ended on a non-OK
		// status, becomes an empty JSONObject rather than an error; a body that is not valid JSON
		// still throws JSONException.
		return (is!=null) ? new JSONObject(getContentFromStream(is)) : new JSONObject();
	}

  public static InputStream executeRequest(String url, Map<String, String> headers) throws IOException, URISyntaxException {
    // A retry count of 0 means a single attempt with no retries.
    return executeRequest(url, headers, 0);
  }
  
  /**
   * Generic GET request builder which will add User-Agent and follow redirects. Can also
   * set other headers based on the given map.
   */
	public static InputStream executeRequest(String url, Map<String, String> headers, int retry) throws IOException, URISyntaxException {
	  Log.d(TAG, "Executing request for URL: " + url);
	  if (headers == null) {
	    headers = new HashMap<String, String>();
	  }
    // A map passed in by the caller is modified in place, so its User-Agent entry remains after
    // the call.
    headers.put("User-Agent", ApplicationConstants.CUSTOM_USER_AGENT_STRING);
    InputStream inputStream = null;

    // The loop runs at most retry + 1 times and stops early once a stream is obtained; with retry
    // = 2 a URL that keeps failing is tried three times.
    while (retry >= 0 && inputStream == null) {
      try {
        URL urlObj = new URL(url);
        HttpURLConnection urlConnection = openConnection(urlObj);
        urlConnection.setInstanceFollowRedirects(true);

        Set<String> keys = headers.keySet();
        for (String key : keys) {
          urlConnection.setRequestProperty(key, headers.get(key));
        }

        int status = urlConnection.getResponseCode();
        if (status == HttpURLConnection.HTTP_OK) {
          inputStream = urlConnection.getInputStream();
        } else if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpsURLConnection.HTTP_MOVED_PERM) {
          // The header name is tried in two spellings before the redirect is treated as having no
          // target.
          String location = urlConnection.getHeaderField("Location");
          if (location == null) {
            location = urlConnection.getHeaderField("location");
          }
          urlConnection.disconnect();
          if (location != null) {
            // The redirect target is fetched recursively with the same headers and retry count; if
            // that returns null, the original URL is tried again while retries remain.
            inputStream = executeRequest(location, headers, retry);
          } else  {
            Log.e(TAG, "Received a redirect without a valid Location header for : " + url);
          }
        } else {
          Log.e(TAG,  urlObj + " : HTTP response [" + Integer.toString(status) + "] : " + urlConnection.getResponseMessage());
          urlConnection.disconnect();
        }
      } catch (IOException e) {
        // Exceptions on earlier attempts are dropped so the loop can try again; only the final
        // attempt's exception reaches the caller.
        if (retry == 0) {
          throw e;
        }
      } catch (URISyntaxException e) {
        if (retry == 0) {
          throw e;
        }
      }
      retry--;
    }
		return inputStream;
	}
	  
  public static HttpURLConnection openConnection(URL url) throws IOException {
    HttpURLConnection urlConnection = null;
    // A null URL yields a null connection rather than an exception.
    if(url != null) {
      String scheme = url.getProtocol();

      if ("https".equalsIgnoreCase(scheme)) {
        try {
          String defaultAlgorithm= TrustManagerFactory.getDefaultAlgorithm();
          TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance (defaultAlgorithm);
          // Passing a null KeyStore makes the factory use the platform's default trusted
          // certificates.
          trustManagerFactory.init ((KeyStore) null);
          SSLContext sslContext = SSLContext.getInstance ("TLS");
          sslContext.init (null, trustManagerFactory.getTrustManagers (), null);

          HttpsURLConnection urlHttpsConnection = (HttpsURLConnection) url.openConnection();
          urlConnection = urlHttpsConnection;
          urlHttpsConnection.setSSLSocketFactory (sslContext.getSocketFactory());
        } catch (Exception e) {
          Log.e(TAG, "openConnection exception : " + e.getMessage());
          // Any setup failure, such as an unavailable algorithm, is wrapped in IOException so
          // callers handle one exception type.
          throw new IOException(e);
        }

      } else {
        urlConnection = (HttpURLConnection) url.openConnection();
      }
    }
    
    return urlConnection;
  }
	
	public static String getContentFromStream(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		try {
			String line = null;
			// readLine strips line terminators and they are not added back, so the returned text
			// is the body with its line breaks removed.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			// A read error is only printed; the text read so far is still returned.
			e.printStackTrace();
		} finally {
	    try {
	        reader.close();
	        is.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
		}
		return sb.toString();
	}

  /**
   * Add the HMAC Authorization header to the map and return it
   */
  public static Map<String, String> getAuthHeaderFor(String url) {
    Map<String, String> headerValue = new HashMap<String, String>();
    headerValue.put("Authorization", CrackleHMAC.encodeURL(url));
    return headerValue;
  }

}
