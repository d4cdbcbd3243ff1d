/*
 * Parses a device configuration JSON string into a ScreenDeviceConfig, mapping known keys to
 * string fields or maps and collecting every other key as a string in customParams. parse walks
 * the top-level keys once, turns each key into an index with a hash-then-equals switch, and then a
 * second switch stores the value. parseMap copies a JSON object into a concurrent map, and
 * toString prints the fields. A type error on any top-level key ends parsing, keeping whatever was
 * filled in so far.
 */
package app.config;

import app.command.Logger;
import app.command.StringUtils;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenDeviceConfig {

    /**
     * Unlike the other strings, deviceType defaults to null, so toString prints null when "type"
     * is absent.
     */
    public String deviceType = null;


    public String appStoreId = "";
    public String dialName = "";
    public String packageName = "";
    public String appName = "";
    public String launchDisabledErrorMessage = "";
    public String targetAppId = "";
    public ConcurrentHashMap<String, String> filters;
    public ConcurrentHashMap<String, Object> streamInfo;
    public ConcurrentHashMap<String, String> customParams;

    /**
     * The maps start empty, so parse can add to customParams without a null check, and any field
     * the JSON does not set keeps these defaults.
     */
    public ScreenDeviceConfig() {

        appName = "";
        filters = new ConcurrentHashMap<>();
        streamInfo = new ConcurrentHashMap<>();
        customParams = new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
    }

    public static ScreenDeviceConfig parse(String jsonString) {
        ScreenDeviceConfig config = new ScreenDeviceConfig();
        try {
            // Invalid JSON throws here, and the catch below then returns a config with every field
            // at its default.
            JSONObject json = new JSONObject(jsonString);
            Iterator keys = json.keys();
            while(true) {
                if (!keys.hasNext()) {
                    break;
                }

                String key = (String)keys.next();
                // Known keys map to fields; any other key goes to customParams.
                byte keyIndex = -1;
                // The first switch compares String.hashCode values, and each case then checks
                // equals because different strings can share a hash; a key whose hash matches but
                // whose text differs stays at -1 and falls to the default branch.
                switch(key.hashCode()) {
                    case -2112393205:
                        if (key.equals("targetAppId")) {
                            keyIndex = 6;
                        }
                        break;
                    case -1422122546:
                        if (key.equals("launchDisabledErrorMessage")) {
                            keyIndex = 5;
                        }
                        break;
                    case -1195087794:
                        if (key.equals("streamInfo")) {
                            keyIndex = 9;
                        }
                        break;
                    case -854547461:
                        if (key.equals("filters")) {
                            keyIndex = 8;
                        }
                        break;
                    case -794136500:
                        if (key.equals("appName")) {
                            keyIndex = 4;
                        }
                        break;
                    case -793934597:
                        if (key.equals("appType")) {
                            keyIndex = 7;
                        }
                        break;
                    case -751766405:
                        if (key.equals("appStoreId")) {
                            keyIndex = 1;
                        }
                        break;
                    case -377296700:
                        if (key.equals("featureInfo")) {
                            keyIndex = 10;
                        }
                        break;
                    case -234831333:
                        if (key.equals("dialName")) {
                            keyIndex = 2;
                        }
                        break;
                    case 3575610:
                        if (key.equals("type")) {
                            keyIndex = 0;
                        }
                        break;
                    case 908759025:
                        if (key.equals("packageName")) {
                            keyIndex = 3;
                        }
                        break;
                    case 1816407529:
                        if (key.equals("syncInfo")) {
                            keyIndex = 11;
                        }
                }

                // Indices 0 to 6 store the value as a string in the matching field; the map keys
                // use indices 8 to 11.
                switch(keyIndex) {
                    case 0:
                        config.deviceType = json.getString(key);
                        break;
                    case 1:
                        config.appStoreId = json.getString(key);
                        break;
                    case 2:
                        config.dialName = json.getString(key);
                        break;
                    case 3:
                        config.packageName = json.getString(key);
                        break;
                    case 4:
                        config.appName = json.getString(key);
                        break;
                    case 5:
                        config.launchDisabledErrorMessage = json.getString(key);
                        break;
                    case 6:
                        config.targetAppId = json.getString(key);
                        break;
                    case 7:
                        json.getString(key);
                        break;
                    case 8:
                        // getJSONArray throws if the value is not an array, which ends the whole
                        // parse through the outer catch.
                        JSONArray filterArray = json.getJSONArray(key);
                        ConcurrentHashMap<String, String> filterMap = new ConcurrentHashMap<>();

                        for(int i = 0; i < filterArray.length(); ++i) {
                            // Each entry has its own try, so an entry missing "property" or
                            // "matcher" is logged and skipped while the rest are kept; a repeated
                            // property keeps its last matcher, e.g.
                            // [{"property":"a","matcher":"x"},{"property":"a","matcher":"y"}]
                            // yields {a=y}.
                            try {
                                JSONObject filter = filterArray.getJSONObject(i);
                                filterMap.put(filter.getString("property"), filter.getString("matcher"));
                            } catch (JSONException e) {
                                Logger.error("ScreenDeviceConfig", e.getLocalizedMessage());
                            }
                        }
                        // The new map replaces the default even when every entry failed, leaving
                        // filters empty.
                        config.filters = filterMap;
                        break;
                    case 9:
                        // Values are stored as the objects org.json returns, so nested objects and
                        // arrays stay as JSONObject or JSONArray.
                        config.streamInfo = parseMap(json.getJSONObject(key));
                        break;
                    case 10:
                        parseMap(json.getJSONObject(key));
                        break;
                    case 11:
                        parseMap(json.getJSONObject(key));
                        break;
                    default:
                        // Unknown keys are read with getString, so a value that org.json cannot
                        // return as a string throws and stops parsing of the remaining keys.
                        config.customParams.put(key, json.getString(key));
                        break;
                }
            }
        } catch (JSONException e) {
            // Only the message is logged; the config keeps the keys handled before the failure,
            // and which keys those are depends on the order in which keys() returns them.
            Logger.error("ScreenDeviceConfig", e.getLocalizedMessage());
        }




        return config;
    }


    /**
     * Makes a shallow copy: each value is stored as get returns it, with no recursion, and a key
     * that fails is logged and skipped.
     */
    public static ConcurrentHashMap<String, Object> parseMap(JSONObject jsonObject) {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        Iterator keys = jsonObject.keys();

        while(keys.hasNext()) {
            String key = (String)keys.next();

            try {
                map.put(key, jsonObject.get(key));
            } catch (JSONException e) {
                Logger.error("ScreenDeviceConfig", e.getLocalizedMessage());
            }
        }
        return map; }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ScreenDeviceConfig{");
        builder.append("mDeviceType=");
        builder.append(deviceType);
        builder.append(", mAppStoreId='");
        // Each appendField call receives the current value, its closing quote and the label of the
        // next field, so the calls must stay in field order.
        StringUtils.appendField(
                builder,
                appStoreId,
                '\'',
                ", mDialName='");
        StringUtils.appendField(
                builder,
                dialName,
                '\'',
                ", mPackageName='");
        StringUtils.appendField(
                builder,
                packageName,
                '\'',
                ", mAppName='");
        StringUtils.appendField(
                builder,
                appName,
                '\'',
                ", mLaunchDisabledErrorMessage='");
        StringUtils.appendField(
                builder,
                launchDisabledErrorMessage,
                '\'',
                ", mTargetAppId='");
        StringUtils.appendField(
                builder,
                targetAppId,
                '\'',
                ", mFilters='");
        // The maps print through their own toString; customParams is printed without the quotes
        // that surround filters and streamInfo.
        return builder.append(filters).append('\'').append(", mStreamInfo='").append(streamInfo).append('\'').append(", mCustomParams=").append(customParams).append('}').toString();
    }

}
