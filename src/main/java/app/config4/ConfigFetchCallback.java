/*
 * Relays a config fetch result to its ConfigManager. Success sets configLoaded, which stops later
 * fetches, and broadcasts true. Failure broadcasts false and leaves configLoaded unset, so the
 * next internet-available broadcast can try again.
 */
package app.config4;

import app.command.Callback;
import app.command.CommandError;
import app.command.Logger;
import app.config.ConfigStatus;

/**
 * Class to handle config fetch callback
 *
 */
public class ConfigFetchCallback implements Callback {

    public final ConfigManager manager;

    @Override
    public void onSuccess(Object o) {
        Logger.debug("VZBSDK::ConfigHandler", "Successfully fetched config." + (ConfigStatus) o);
        ConfigManager configManager = manager;
        configManager.configLoaded = true;
        ConfigManager.broadcastConfigStatus(configManager, true);
    }

    public ConfigFetchCallback(ConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CommandError error) {
        Logger.debug("VZBSDK::ConfigHandler", "Failed fetching config");
        ConfigManager.broadcastConfigStatus(manager, false);
    }

}
