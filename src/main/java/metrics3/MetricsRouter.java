/*
 * Decides whether an event goes to a given URL and sends it there as one HTTP GET. sendEvent
 * checks the event's string form against a case-insensitive regex, then strips property keys that
 * fail the attribute_filter regex from the metrics config. It then packs the event and properties
 * as Base64 JSON into a data query parameter and issues the request through the shared
 * DataSourceList client.
 */
package metrics3;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.command.Logger;
import app.concurrent.DataSourceList;
import app.concurrent.HttpClient;
import app.concurrent.HttpUrlConnectionHttpClient;
import app.config.ConfigManager;
import metrics2.EventType;
import metrics2.MetricsProperties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filters metrics events and sends them to a configured url
 */
public class MetricsRouter {


    public final MetricsTransport transport;
    public final ConfigManager config;

    public MetricsRouter(ConfigManager config) {
        transport = new MetricsTransport();
        this.config = config;
    }

    /**
     * Route a metrics event with a filter
     *
     * @param event
     * @param props
     * @param url
     * @param eventFilter
     */
    public void sendEvent(EventType event, MetricsProperties props, String url, String eventFilter) {
        // An empty or null URL skips all work, including the property filtering below.
        if (!TextUtils.isEmpty(url)) {
            boolean result = true;
            try {
                Pattern p = Pattern.compile(eventFilter, Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(event.toString());
                // find() needs only a partial match, so the filter "click" accepts "BUTTON_CLICK".
                // If the pattern does not compile, result stays true and the event is sent
                // unfiltered.
                result = m.find();
            } catch (Exception e) {
                Logger.log("MetricsRouter", "Exception thrown when checking event filter", Logger.LogLevel.ERROR, e);
            }

            if (result) {

                //check to see if there is an attribute filter in place for the missive.
                String attributeFilter;

                try {
                    String attributes = (String)config.getMetricsConfig().json.get("attribute_filter");
                    if (TextUtils.isEmpty(attributes)) {
                        attributeFilter = "";
                    } else {
                        attributeFilter = attributes;
                    }
                } catch (Exception e) {
                    attributeFilter = "";
                    Logger.log("MetricsRouter", "Exception thrown when getting attribute filter", Logger.LogLevel.ERROR, e);
                }

                if (TextUtils.isEmpty(attributeFilter)) {
                    // With no attribute_filter, every key is kept.
                    attributeFilter = ".*";
                }

                //Filter the properties using the attribute filter.
                try {
                    Pattern attributePattern = Pattern.compile(attributeFilter, Pattern.CASE_INSENSITIVE);
                    Iterator<String> keys = props.properties.keys();
                    while (keys.hasNext()) {
                        if (!attributePattern.matcher(keys.next()).find()) {
                            // Removes keys from the caller's props object itself, so a later
                            // sendEvent with the same props starts from the already filtered set.
                            keys.remove();
                        }
                    }
                } catch (Exception e) {
                    // A bad attribute pattern is logged and leaves the remaining keys as they
                    // were.
                    Logger.log("MetricsProperties", "Exception thrown when checking event filter", Logger.LogLevel.ERROR, e);
                }

                // Encode the event as base64 json and send it to the url
                JSONObject data = new JSONObject();
                String encodedUrl;
                try {
                    data.put("event", event);
                    data.put("properties", props.properties);
                    String json = data.toString();
                    Logger.verbose("MetricsTransport", "Before encoding = " + json + ",\t Sending to the url: = " + url);
                    // The JSON bytes are Base64 encoded without line breaks, then Uri.encode
                    // escapes +, / and = so the value survives as a query parameter, giving
                    // url?data= followed by the escaped text.
                    encodedUrl = String.format("%s?data=%s", url, Uri.encode(Base64.encodeToString(json.getBytes(), Base64.NO_WRAP)));
                    Logger.debug("MetricsTransport", "EncodedURL = " + encodedUrl);
                } catch (JSONException e) {
                    Logger.log("MetricsTransport", "Error creating metrics json data", Logger.LogLevel.ERROR, e);
                    encodedUrl = null;
                }

                if (!TextUtils.isEmpty(encodedUrl)) {
                    Logger.verbose("MetricsTransport", "HTTP GET " + encodedUrl);
                    if (DataSourceList.instance == null) {
                        // The shared DataSourceList is created on first use with an
                        // HttpUrlConnectionHttpClient.
                        DataSourceList.instance = new DataSourceList(new HttpUrlConnectionHttpClient());
                    }
                    DataSourceList dataSources = DataSourceList.instance;
                    // A null callback means the response is not reported back to the caller.
                    MetricsResponseHandler handler = new MetricsResponseHandler(transport, null);
                    ((HttpClient) dataSources.client).get(encodedUrl, handler);
                }
            }
        }
    }
}
