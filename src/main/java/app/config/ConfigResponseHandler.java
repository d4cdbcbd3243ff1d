package app.config;

import org.json.JSONException;
import org.json.JSONObject;

import app.command.Callback;
import app.command.CommandError;

/**
 * Stores the fetched config in the manager, then lets the fetch callback settle the manager's
 * state and tell the waiting callbacks.
 */
public class ConfigResponseHandler implements Callback<String> {

    public final ConfigManager manager;

    public ConfigResponseHandler(ConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String json) {
        try {
            manager.configDb = new AppConfig(new JSONObject(json));
        } catch (JSONException e) {
            onFailure(CommandError.unknown("Config is not JSON: " + e.getMessage()));
            return;
        }
        new ConfigFetchCallback(manager).onSuccess(true);
    }

    @Override
    public void onFailure(CommandError error) {
        new ConfigFetchCallback(manager).onFailure(error);
    }
}
