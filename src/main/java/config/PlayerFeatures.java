/*
 * Looks up a fixed set of named feature sections in a JSON configuration object. Each lookup goes
 * through getObjectOrEmpty, so a missing section yields an empty object instead of null.
 */
package config;

import org.json.JSONObject;

public class PlayerFeatures {

    public PlayerFeatures(JSONObject json) {
        getObjectOrEmpty(json, "smartHelp");
        getObjectOrEmpty(json, "castIcon");
        getObjectOrEmpty(json, "smartInstall");
        getObjectOrEmpty(json, "castIntroduction");
        getObjectOrEmpty(json, "smartPlay");
        getObjectOrEmpty(json, "deepLink");
        getObjectOrEmpty(json, "disconnect");
        getObjectOrEmpty(json, "help");
        getObjectOrEmpty(json, "miniCastController");
        getObjectOrEmpty(json, "smartNotification");
        getObjectOrEmpty(json, "switchVideo");
    }

    /**
     * optJSONObject returns null both when the key is absent and when its value is not a JSON
     * object. Either case falls back to a fresh empty JSONObject, so callers never get null.
     */
    public final JSONObject getObjectOrEmpty(JSONObject root, final String key) {
        JSONObject obj = root.optJSONObject(key);
        return obj != null ? obj : new JSONObject();
    }
}
