/*
 * Turns JSON text into a flat string map, and walks a key path down through nested JSON objects,
 * stepping into the first element of any array met on the way.
 */
package app.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An utility class providing utilities related to json.
 */
public class JsonUtils {

    private static final String TAG = "xh.d";

    public static final int DEFAULT_INDEX = 0;

    /**
     * @param jsonString a json string
     * @return A HashMap containing the key-value pair from jsonString
     */
    public static HashMap<String, String> parseToMap(String jsonString) {

        HashMap<String, String> keyValue = new HashMap<>();

        try {
            JSONObject jObject = new JSONObject(jsonString);
            Iterator<String> aKeys = jObject.keys();
            while (aKeys.hasNext()) {
                String key = aKeys.next();
                String value = jObject.getString(key);
                keyValue.put(key, value);
            }

        } catch (JSONException e) {
            // The stack trace is printed and the map built so far is returned, which is empty when
            // the text does not parse as an object.
            e.printStackTrace();
        }
        return keyValue;
    }

    /**
     * @param json own json.
     * @return nested object.
     */
    public static Object getNestedValue(JSONObject json, List<String> nestedKeys, int index) {

        // Any index outside 0..size-1 ends the walk with null, so an empty key list always yields
        // null.
        if (index < DEFAULT_INDEX || index > nestedKeys.size() - 1) {
            Logger.debug(TAG, "No value found at the index = " + index + " in the keys = " +
                    Arrays.toString(nestedKeys.toArray()));
            return null;
        }

        Object value;

        // For keys [a, b] and {a: [{b: 5}]}, step 0 takes the array and keeps its first element
        // {b: 5}, then step 1 returns 5 from here.
        if (index == nestedKeys.size() - 1) {
            value = json.opt(nestedKeys.get(index));
            return value;
        }

        if (json.has(nestedKeys.get(index))) {
            value = json.opt(nestedKeys.get(index));
        } else {
            return null;
        }

        if (value != null) {

            if (value instanceof JSONArray) {
                value = ((JSONArray) value).opt(0);
                if (value == null) {
                    return null;
                }
            }

            // For this cast to hold, each value before the last key must be an object, or an array
            // whose first element is an object.
            JSONObject temp = (JSONObject) value;

            return getNestedValue(temp, nestedKeys, index + 1);

        }
        return null;
    }

}
