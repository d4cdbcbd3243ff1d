/*
 * Fetches HTTP or HTTPS resources and parses JSON responses, with optional retries and manual
 * redirect handling. The getJSONFromUrl overloads all end in executeRequest, which adds a
 * User-Agent header, opens the connection through openConnection and loops until a 200 response
 * stream is obtained or the attempts run out. getContentFromStream then drains and closes that
 * stream into one string for JSONObject. getAuthHeaderFor builds a one-entry Authorization map
 * from the full URL string.
 */
package com.jalvalor.androidtv.util;

import android.util.Log;

import com.jalvalor.androidtv.ApplicationConstants;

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

public class NetworkUtil {
	public static final String TAG = "NetworkUtil";
	
	/**
	 * Get a JSONObject by requesting data and parsing the content from a URL.
	 */
	public static JSONObject getJSONFromUrl(String urlString)
			throws JSONException, IOException, URISyntaxException {
		return getJSONFromUrl(urlString, null);
	}

	/**
	 * Get a JSONObject by requesting data and parsing the content from a URL.
	 * Include the HMAC header for authenticating our client to the server
	 */
	public static JSONObject getJSONFromUrl(String urlString, boolean addAuthHeader)
			throws JSONException, IOException, URISyntaxException {
		return getJSONFromUrl(urlString,
				addAuthHeader ? getAuthHeaderFor(urlString) : null);
	}

	/**
	 * Get a JSONObject by requesting data and parsing the content from a URL.
	 * Include custom headers in the request
	 */
	public static JSONObject getJSONFromUrl(String urlString, Map<String,String> headers)
			throws JSONException, IOException, URISyntaxException {
		// executeRequest returns null when every attempt ended with a non-200, non-redirect
		// status, so that case yields an empty JSONObject rather than an exception.
		InputStream is = executeRequest(urlString, headers);

		JSONObject json;
		if (is != null) {
			json = new JSONObject(getContentFromStream(is));
		} else {
			json = new JSONObject();
		}

		return json;
	}
	
	public static InputStream executeRequest(String urlString, Map<String,String>headers) throws IOException, URISyntaxException {
		return executeRequest(urlString, headers, 0);
	}
	
	/**
	 * Execute an HTTP request, specifying an optional number of retry attempts.
	 *
	 * @return The InputStream of the response
	 */
	public static InputStream executeRequest(String urlString, Map<String,String>headers, int numRetries) throws IOException, URISyntaxException {
		Log.d(TAG, "Executing request for URL: " + urlString);
		
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		// This writes into the caller's map when one is given, replacing any User-Agent already
		// there; redirect calls reuse the same map.
		headers.put("User-Agent", ApplicationConstants.CUSTOM_USER_AGENT_STRING);	
		
		InputStream is = null;
		
		// Runs numRetries + 1 attempts at most and stops early once a stream is held; for example,
		// numRetries = 2 allows three attempts.
		while (numRetries >= 0 && is == null) {
	        try {
	        	/*
	        	 * If the server answers with a 301/302 redirect, follow the Location header manually.
	        	 */
	        	URL url = new URL(urlString);
	        	HttpURLConnection urlConnection = openConnection(url);

				/*
				 * Allow redirects by default
				 */
				urlConnection.setInstanceFollowRedirects(true);

				/*
				 * Container for the query headers
				 */
				Set<String> keys = headers.keySet();
				for (String key : keys) {
					urlConnection.setRequestProperty(key, headers.get(key));
				}
	            // Reading the response code sends the request, so every header must be set before
	            // this line.
	            int status = urlConnection.getResponseCode();
	            
	            if (status == HttpURLConnection.HTTP_OK) {
	            	is = urlConnection.getInputStream();
	            } else {
		            if (status == HttpURLConnection.HTTP_MOVED_TEMP
			        	|| status == HttpURLConnection.HTTP_MOVED_PERM) {
	    				String location = urlConnection.getHeaderField("Location");
	    				if (location == null)
	    					location = urlConnection.getHeaderField("location");
	    				if (location != null) {
	    					// If the redirected request still returns null, the next loop
	    					// iteration retries against the redirect target, not the original URL.
	    					urlString = location;
	    					is = executeRequest(location, headers, numRetries);
	    				} else {
	    					Log.e(TAG, "Received a redirect without a valid Location header for : " + urlString);
	    				}
			        } else {
			        	Log.e(TAG, url + " : HTTP response [" + Integer.toString(status) + "] : " + urlConnection.getResponseMessage());
			        }
			        // Only failed connections are closed here; on 200 the connection stays open
			        // because its stream is returned.
			        urlConnection.disconnect();
	            }
			} catch (IOException e) {
	        	// Errors before the last attempt are swallowed so the loop can retry; only the
	        	// final attempt rethrows.
	        	if (numRetries == 0) {
	        		throw e;
	        	}
			} catch (URISyntaxException e) {
	        	if (numRetries == 0) {
	        		throw e;
	        	}				
			}
	        
	        numRetries--;
		}
		
		return is;
	}

	/**
	 * Returns null for a null URL; for https, failures while setting up the TLS context are
	 * wrapped in IOException.
	 */
	public static HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection urlConnection = null;
		if (url != null) {
			String protocol = url.getProtocol();
			if ("https".equalsIgnoreCase(protocol)) {
				try {
					String defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
					TrustManagerFactory tmf = TrustManagerFactory.getInstance(defaultAlgorithm);
					// Passing a null KeyStore makes the factory use the platform's default trust
					// store.
					tmf.init((KeyStore) null);

					SSLContext ctx = SSLContext.getInstance("TLS");
					ctx.init(null, tmf.getTrustManagers(), null);
					HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
					c.setSSLSocketFactory(ctx.getSocketFactory());
					urlConnection = c;
				} catch (Exception e) {
					Log.e(TAG, "openConnection exception : " + e.getMessage());
					throw new IOException(e);
				}
			} else {
				urlConnection = (HttpURLConnection) url.openConnection();
			}
		}
		return urlConnection;
	}

	/**
	 * Extract content from an InputStream
	 */
	public static String getContentFromStream(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			// readLine drops line terminators, so lines are joined with no separator; this does
			// not affect JSON parsing.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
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
	 * Create an Auth header for a certain request
	 */
	public static Map<String, String> getAuthHeaderFor(String resourcePath) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Authorization", CrackleHMAC.encodeURL(resourcePath));
		return headers;
	}
}
