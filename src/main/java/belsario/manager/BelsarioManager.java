/*
 * Process-wide entry point for the SDK: init stores the context and session state, listens for
 * config status broadcasts, creates the config manager and relays default-network changes as
 * broadcasts. When a status reports a fetched config whose data.isActive is true, the receiver
 * builds a ScreenController once as playerSession, hands it the session state and sets up metrics.
 * resetPlayer later resets and releases that session's playback controller. sendNetworkStatus
 * relies on the context that init stores first.
 */
package belsario.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.config.ConfigManager;
import metrics2.EventDispatcher;
import app.command.Logger;
import metrics.MetricsAdapter;
import playback.PlaybackController;
import player.PlayerSession;
import screen.ScreenController;
import playback.SessionState;

import org.json.JSONException;
import org.json.JSONObject;

public class BelsarioManager {
    private final static String TAG = "VZBSDK::Belsario";
    public Context context;
    public boolean configLoaded;
    public PlayerSession playerSession;
    public SessionState sessionState;
    public boolean resumed;
    public boolean initialized = false;
    /**
     * Volatile so the double-checked locking in getInstance never gives another thread a partly
     * constructed manager.
     */
    public static volatile BelsarioManager instance;
    /**
     * Does nothing when ad is false or no session has been built by configReceiver; otherwise
     * resets the playback adapter, then releases the controller, each step skipped if the
     * controller is null.
     */
    public final void resetPlayer(boolean ad) {
        Logger.info("VZBSDK::Belsario","resetPlayerAdapter");
        if(ad&&playerSession!=null){
            if(playerSession.controller!=null){
                playerSession.controller.resetPlayerAdapter(true);
            }
            if(playerSession.controller!=null){
                playerSession.controller.release();
            }
        }

    }
    /**
     * The unlocked first read avoids taking the lock once the manager exists; the second read
     * inside the lock stops two threads that both saw null from each constructing one.
     */
    public static BelsarioManager getInstance() {
        if (instance == null) {
            synchronized (BelsarioManager.class) {
                if (instance == null) {
                    instance = new BelsarioManager();
                }
            }
        }
        return instance;
    }
    /**
     * The SDK's start: the screen's context and the session state that plays what senders ask
     * for, the config receiver, the config manager for appId, and the network status that starts
     * its config fetch, sent on each change of the default network.
     */
    public final void init(Context context, String appId, SessionState sessionState) {
        this.context = context;
        this.sessionState = sessionState;
        // Registered before the config manager and network callback exist, so any status their
        // fetch produces already has a receiver; RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering to it.
        ContextCompat.registerReceiver(context, configReceiver, new IntentFilter("tv.belsario.CONFIG_STATUS_NOTIFICATION"), ContextCompat.RECEIVER_NOT_EXPORTED);
        new app.config4.ConfigManager(context, appId);
        // Android calls onAvailable right after registration when a default network already
        // exists, so true is sent at start without waiting for a change.
        context.getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                sendNetworkStatus(true);
            }

            @Override
            public void onLost(Network network) {
                sendNetworkStatus(false);
            }
        });
        // Set last, so an exception from any registration above leaves it false.
        initialized = true;
    }
    private void sendNetworkStatus(boolean available) {
        // The extra carries true from onAvailable and false from onLost.
        context.sendBroadcast(new Intent("tv.belsario.NETWORK_STATUS_NOTIFICATION").putExtra("tv.belsario.EXTRA.NETWORK_STATUS", available));
    }
    public final BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no extras or no status key are dropped silently, unlike the other
            // failure paths, which log a warning.
            if(intent!=null&&intent.getExtras()!=null) {
                if(intent.getExtras().containsKey("tv.belsario.EXTRA.CONFIG_STATUS")) {
                    boolean configFetched = intent.getExtras().getBoolean("tv.belsario.EXTRA.CONFIG_STATUS");
                    Logger.info(TAG, "Received config status "+configFetched+" with json "+ConfigManager.getInstance().getConfig());

                    try {
                        String msg;
                        if (configFetched) {
                            if (ConfigManager.getInstance().getConfig().has("data")) {
                                JSONObject dataObject = ConfigManager.getInstance().getConfig().getJSONObject("data");
                                // A missing isActive key counts as disabled; a value that cannot
                                // be read as a boolean throws JSONException, caught below.
                                boolean screenEnabled = dataObject.has("isActive") && dataObject.getBoolean("isActive");
                                if(screenEnabled) {
                                    Logger.info(TAG, "Screen is enabled, " + "initializing components");

                                    // Initialize the base controllers
                                    if (playerSession == null) {
                                        // Reached only on the first enabled status; later ones
                                        // find playerSession set and go straight to the return.
                                        ScreenController screenController = new ScreenController(BelsarioManager.this.context);
                                        Log.v("VZBSDK::ScreenControllerFactory",
                                                "Created screen controller " + ScreenController.class.getSimpleName());
                                        // Its controller field supplies the PlaybackController
                                        // that receives the session state given to init.
                                        playerSession = screenController;
                                        PlaybackController playbackController = playerSession.controller;
                                        if (playbackController != null) {
                                            playbackController.updateSessionState(sessionState);
                                        }
                                        MetricsAdapter metricsAdapter = MetricsAdapter.getInstance();
                                        // A dispatcher built from this context and the config
                                        // manager is installed before the first flush.
                                        metricsAdapter.metrics = new EventDispatcher(BelsarioManager.this.context, ConfigManager.getInstance());
                                        metricsAdapter.flushPendingEvents();
                                        Logger.debug("VZBSDK::MetricsAdapter", "Metrics adapter initialized");

                                        // Same singleton as above; the flag is set and pending
                                        // events are flushed a second time under the enabled
                                        // state.
                                        MetricsAdapter enabledAdapter = MetricsAdapter.getInstance();
                                        Logger.debug("VZBSDK::MetricsAdapter", "enabling metrics");
                                        enabledAdapter.enabled = true;
                                        enabledAdapter.flushPendingEvents();
                                    }
                                    // Returns whether the session was just built or already
                                    // existed, so no warning is logged.
                                    return;
                                }
                                msg = "Screen disabled";
                            } else {
                                msg = "Config data not available";
                            }
                        } else {
                            msg = "Config fetch failed";
                        }
                        // Logs whichever reason was chosen: failed fetch, no data object, or
                        // isActive false or missing.
                        Logger.warn(TAG, msg);
                    } catch (JSONException e) {
                        // A data value that is not an object, or an unreadable isActive, ends here
                        // and is logged at error level rather than as a warning.
                        Logger.log(TAG, "JSONException occurred while reading config", Logger.LogLevel.ERROR, e);
                    }
                }
            }
        }
    };

}
