/*
 * Turns a JSON channel description into a ChannelInfo, reducing its type to a canonical name and
 * copying its options into a concurrent map. parseChannel and parseOptions call each other: an
 * options key named "channels" holds an array of channel objects, each parsed recursively, so
 * nested channel lists become nested ChannelInfo lists. Parsing errors are swallowed, so malformed
 * input yields partial results rather than an exception.
 */
package app.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelInfo {
    public String type;
    public ConcurrentHashMap<String,Object> options;
    public String name;

    /**
     * These defaults stand when parsing fails, and options stays null until it is parsed.
     */
    public ChannelInfo() {
        type = "unknown";
        name = "";
    }

    public static ChannelInfo parseChannel(JSONObject jsonObject) {
        ChannelInfo channel = new ChannelInfo();
        // If "type" is missing, getString throws before options are read, leaving type "unknown"
        // and options null; if only "options" is missing, type is set but options stays null.
        try {
            String rawType = jsonObject.getString("type");
            channel.type = normalizeType(rawType);
            JSONObject optionsJson = jsonObject.getJSONObject("options");
            channel.options = parseOptions(optionsJson);
        } catch (JSONException e) {
        }
        return channel;
    }

    public static ConcurrentHashMap<String,Object> parseOptions(JSONObject options) {
        ConcurrentHashMap<String,Object> map = new ConcurrentHashMap<String, Object>();
        Iterator keys = options.keys();

        // The outer loop runs once: the inner loop drains every key and the return follows.
        while(true) {
            while(keys.hasNext()) {
                String key = (String)keys.next();

                try {
                    // Nested channel lists are parsed into ChannelInfo objects.
                    if (key.equalsIgnoreCase("channels")) {
                        JSONArray channelArray = options.getJSONArray(key);
                        ArrayList channels = new ArrayList();

                        // A bad array entry stops this loop, but the channels parsed before it are
                        // still stored under the key.
                        try {
                            for(int i = 0; i < channelArray.length(); ++i) {
                                JSONObject channelJson = channelArray.getJSONObject(i);
                                ChannelInfo channel = parseChannel(channelJson);
                                channels.add(channel);
                            }
                        } catch (JSONException e) {
                        }

                        map.put(key, channels);
                    } else {
                        Object value = options.get(key);
                        // The key keeps its original spelling; because the channels check ignores
                        // case, a key such as "Channels" is also parsed as a channel list.
                        map.put(key, value);
                    }
                } catch (JSONException e) {

                }
            }

            return map;
        }
    }

    /**
     * Matching ignores case and returns the lower-case canonical name, e.g. "PubNub" gives
     * "pubnub"; null or any unlisted name gives "unknown".
     */
    public static String normalizeType(String type) {
        if ("pubnub".equalsIgnoreCase(type)) {
            return "pubnub";
        } else if ("sender_test".equalsIgnoreCase(type)) {
            return "sender_test";
        } else if ("google_cast".equalsIgnoreCase(type)) {
            return "google_cast";
        } else if ("google_cast_tv".equalsIgnoreCase(type)) {
            return "google_cast_tv";
        } else if ("dual_preferred".equalsIgnoreCase(type)) {
            return "dual_preferred";
        } else if ("dual_redundant".equalsIgnoreCase(type)) {
            return "dual_redundant";
        } else {
            return "local".equalsIgnoreCase(type) ? "local" : "unknown";
        }
    }
}
