/*
 * Holds the process-wide configuration state: the stored config, the fetch mode and status, and
 * the callbacks waiting for a fetch to end. getInstance lazily creates one shared instance.
 * ConfigFetchCallback writes the modes and flags and, on success, calls onConfigFetchSuccess to
 * release the waiting callbacks. Reads through getConfig and getMetricsConfig pass through
 * isActiveMode, which allows them only when sdkMode is not INACTIVE and no initialisation is in
 * progress.
 */
package app.config;

import app.command.Callback;
import app.command.Logger;
import app.config.remote.ServiceParams;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class ConfigManager {

    public AppConfig configDb;
    /**
     * A copy-on-write list lets callbacks be removed while it is being iterated, because each
     * iterator walks a snapshot.
     */
    public CopyOnWriteArrayList<Callback<ConfigStatus>> callbacks = new CopyOnWriteArrayList<Callback<ConfigStatus>>();
    public volatile ConfigMode apiMode;
    public volatile ConfigStatus sdkMode;
    public boolean fetchSucceeded = false;
    public boolean initialising = false;
    public boolean fallbackActive;
    public boolean useDemoConfig;
    public ServiceParams serviceParams;
    /**
     * Demo mode leaves the app id and context of an earlier manager in force.
     */
    public static boolean demoMode;
    public static volatile ConfigManager instance;

    public ConfigManager() {
        new CopyOnWriteArrayList<Callback<ConfigStatus>>();
        configDb = null;
        // A new manager starts INACTIVE, so isActiveMode returns false until a fetch succeeds.
        sdkMode = ConfigStatus.INACTIVE;
    }

    public static  ConfigManager getInstance() {
        // Double-checked locking: the volatile field makes an instance created inside the lock
        // visible to threads that skip the lock.
        if (instance ==  null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public JSONObject getConfig() {
        if(!isActiveMode()) {
            return new JSONObject();
        }
        JSONObject configJson = configDb.getConfig();
        if ((configJson == null)) {
            return new JSONObject();
        }
        return configJson;
    }

    /**
     * Unlike getConfig, an inactive manager throws ConfigException here instead of returning an
     * empty value.
     */
    public MetricsConfig getMetricsConfig() throws ConfigException {
        if(!isActiveMode()) {
            Logger.warn("d","GetMetricsConfig failed");
            throw new ConfigException();
        }
        return new MetricsConfig(configDb.getMetricsConfig());
    }

    public boolean isActiveMode() {
        if (sdkMode != ConfigStatus.INACTIVE && !initialising) {
            return true;
        }
        logState("isActiveMode failed! isInitialising=" + initialising);
        return false;
    }

    public final void onConfigFetchSuccess() {
        Logger.warn("d", "In onConfigFetchSuccess");
        fetchSucceeded = true;
        initialising = false;
        // Every waiting callback receives the current sdkMode. Each callback is removed from the
        // list after it is called, so each callback fires once.
        Iterator<Callback<ConfigStatus>> it = callbacks.iterator();
        while (it.hasNext()) {
            Callback<ConfigStatus> callback = it.next();
            callback.onSuccess(sdkMode);
            callbacks.remove(callback);
        }
    }

    public final void logState(String msg) {
        Logger.debug("d", "----------------------------------------------------");
        Logger.debug("d", msg);
        Logger.debug("d", "Config API Mode : " + apiMode);
        Logger.info("d", "SDK Mode : " + sdkMode);
        Logger.warn("d", "Config DB : " + configDb);
        Logger.debug("d", "----------------------------------------------------");
    }
}
