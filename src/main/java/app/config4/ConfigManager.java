/*
 * Points the shared config fetcher at production and registers a receiver, and the receiver defers
 * fetching until a network-status broadcast reports internet. On that broadcast the receiver
 * queues a ConfigFetchCallback on the fetcher. It starts a fetch only if none is in progress:
 * either demo config, reported at once, or a request handled by ConfigResponseHandler. The
 * callback then sets configLoaded and calls broadcastConfigStatus, and once loaded, later network
 * broadcasts fetch nothing.
 */
package app.config4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import app.command.AppContext;
import app.command.Logger;
import app.config.ConfigResponseHandler;
import app.config.remote.ConfigService;
import app.config.remote.ServiceParams;

/**
 * Class to manage config from apps side
 */
public class ConfigManager {

    private static final String TAG = "VZBSDK::ConfigHandler";

    public final Context context;
    /**
     * Set only by ConfigFetchCallback on success; while false, each internet-available broadcast
     * may trigger a fetch.
     */
    public boolean configLoaded;

    public ConfigManager(Context appContext, String appId) {
        this.context = appContext;
        app.config.ConfigManager configFetcher = app.config.ConfigManager.getInstance();

        // Initialize config to PROD
        Logger.verbose("d", "Initializing config manager in mode = PRODUCTION");
        ConfigService.mode = 1;
        // In demo mode the app context and service parameters are left as they were.
        if (!app.config.ConfigManager.demoMode) {
            Context previousContext = AppContext.context;
            Logger.verbose("xh.h", "In init");
            AppContext.context = appContext;
            if (configFetcher.serviceParams == null) {
                configFetcher.serviceParams = new ServiceParams();
            }
            // These are static fields, so the most recently built ConfigManager sets the app ID
            // and context for every fetch.
            ServiceParams.appId = appId;
            ServiceParams.context = appContext;
            configFetcher.useDemoConfig = false;
        }

        // Register for network status updates.
        Logger.verbose(TAG, "ConfigManager initialized and registered for network status updates");
        // Fetching starts only from this receiver, so no config is requested until a
        // network-status broadcast arrives. Only this app's broadcasts reach it.
        ContextCompat.registerReceiver(appContext, networkStatusReceiver, new IntentFilter("tv.belsario.NETWORK_STATUS_NOTIFICATION"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Field initializers run before the constructor body, so this receiver already exists when the
     * constructor registers it.
     */
    public final BroadcastReceiver networkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without the status extra are ignored.
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("tv.belsario.EXTRA.NETWORK_STATUS")) {

                final boolean hasInternet = intent.getExtras().getBoolean("tv.belsario.EXTRA.NETWORK_STATUS");
                Logger.verbose(TAG, "Received network status " + hasInternet);

                // Fetch config when there is net available if not already fetched
                if (hasInternet && !configLoaded) {
                    Logger.debug(TAG, "Fetching config ...");

                    app.config.ConfigManager configFetcher = app.config.ConfigManager.getInstance();
                    ConfigFetchCallback callback = new ConfigFetchCallback(ConfigManager.this);
                    Logger.verbose("d", "In fetchConfigInfo");
                    // Locking on the fetcher's class makes adding the callback and checking and
                    // setting initialising one step across concurrent receivers.
                    synchronized (app.config.ConfigManager.class) {
                        // The callback is queued even when a fetch is already in progress, so that
                        // fetch's result reaches it too.
                        configFetcher.callbacks.add(callback);
                        // Only one fetch runs at a time; later callers wait for its result
                        if (!configFetcher.initialising) {
                            configFetcher.initialising = true;
                            if (configFetcher.useDemoConfig) {
                                Logger.verbose("d", "Sending cdemo config");
                                // The demo path loads and reports success synchronously, still
                                // inside the lock.
                                ConfigService.loadDemoConfig();
                                configFetcher.onConfigFetchSuccess();
                            } else {
                                ConfigService.fetch(new ConfigResponseHandler(configFetcher));
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Static, with the manager passed in, and does nothing when the manager has no context. For
     * example, a success sends CONFIG_STATUS_NOTIFICATION carrying CONFIG_STATUS = true.
     */
    public static void broadcastConfigStatus(ConfigManager manager, boolean isLoaded) {
        if (manager.context != null) {
            Logger.verbose(TAG, "broadcast config status " + isLoaded);
            Intent intent = new Intent("tv.belsario.CONFIG_STATUS_NOTIFICATION");
            intent.putExtra("tv.belsario.EXTRA.CONFIG_STATUS", isLoaded);
            manager.context.sendBroadcast(intent);
        }
    }

}
