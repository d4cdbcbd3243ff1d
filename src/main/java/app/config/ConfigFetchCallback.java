/*
 * Completes a ConfigManager fetch. Success marks the manager's modes active and lets it notify
 * waiting callbacks; failure resets its flags to an inactive, no-config state and passes the error
 * to each waiting callback.
 */
package app.config;

import app.command.CommandError;
import app.command.Callback;

import java.util.Iterator;

public class ConfigFetchCallback implements Callback {

    public final ConfigManager manager;

    public ConfigFetchCallback(ConfigManager configManager) {
        manager = configManager;
    }

    @Override
    public void onSuccess(Object obj) {
        // obj must be a Boolean, or this cast throws ClassCastException.
        Boolean b = (Boolean) obj;
        // The modes are set before onConfigFetchSuccess, so waiting callbacks receive sdkMode
        // ACTIVE.
        manager.apiMode = ConfigMode.CONFIG_SERVICE_MODE;
        manager.sdkMode = ConfigStatus.ACTIVE;
        manager.logState("Finished fetching config data from config service");
        manager.onConfigFetchSuccess();
    }

    @Override
    public void onFailure(CommandError error) {
        manager.fetchSucceeded = false;
        manager.initialising = false;
        manager.apiMode = ConfigMode.NO_CONFIG_MODE;
        manager.sdkMode = ConfigStatus.INACTIVE;

        // Each callback is removed from the list after it is called, so each registered callback
        // fires once per fetch outcome.
        Iterator<Callback<ConfigStatus>> it = manager.callbacks.iterator();
        // callbacks is a CopyOnWriteArrayList, so removing entries during the loop does not
        // disturb the iterator, which walks a snapshot.
        while (it.hasNext()) {
            Callback<ConfigStatus> callback = it.next();
            callback.onFailure(error);
            manager.callbacks.remove(callback);
        }

        manager.logState("Failed fetching config data from config service");
    }
}
