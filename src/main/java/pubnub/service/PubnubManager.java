/*
 * Keeps one lazily created pub/sub client built from the channel config, plus a map from channel
 * name to the channel objects that subscribe through it. The constructor leaves pubnub null when
 * config is not ready. getInstance treats a null pubnub as a reason to build again, so later calls
 * retry once config arrives. PubnubUnsubscribe registers and removes itself in channels and sends
 * through pubnub.
 */
package pubnub.service;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Objects;

import app.command.Logger;
import app.config.ChannelConfig;
import app.config.ConfigException;
import app.config.ConfigManager;
import app.command.DeviceUtils;
import app.command.StringUtils;
import app.config.AppConfig;
import pubsub.BasePubSubClient;
import pubsub.PubSubClient;
import pubsub.SubscriptionEntry;
import pubsub.SubscriptionStore;

public class PubnubManager {
    /**
     * Volatile so that the unlocked read in getInstance sees a fully assigned reference.
     */
    public static volatile PubnubManager mInstance;
    public static Object mLock = new Object();

    /**
     * Keyed by channel name: putting a name again replaces the earlier entry. Access is not
     * synchronized.
     */
    public HashMap<String, PubnubUnsubscribe> channels = new HashMap<String, PubnubUnsubscribe>();
    public PubSubClient pubnub;

    public PubnubManager() {
        ChannelConfig config = null;
        try {
            ConfigManager configManager = ConfigManager.getInstance();
            if (!configManager.isActiveMode()) {
                Logger.info("d", "getChannelConfig failed");
                // Caught below together with a missing configDb, so both cases end in the same
                // early return.
                throw new ConfigException();
            }
            Objects.requireNonNull(configManager.configDb);
            config = AppConfig.channelConfig;
        } catch (Exception e) {
            Logger.warn("PubnubService", "Cannot init because config is not inited!");
            // Returning here leaves pubnub null, which makes the next getInstance call build a new
            // manager.
            return;
        }

        String pub = config.pubKey;
        String sub = config.subKey;
        String cypher = config.encryptionKey;
        (this.pubnub = new PubSubClient(pub, sub, cypher, true)).uuid = DeviceUtils.getDeviceId();
        if ("firetv".equals(DeviceUtils.getDeviceType())) {
            // Fire TV: 20 second timeout, then resubscribe
            BasePubSubClient client = this.pubnub;
            // A 20000 ms (20 second) connection timeout, applied only on Fire TV devices.
            client.subscribeManager.connectionTimeout = 20000;
            SubscriptionStore channelSubscriptions = client.channelSubscriptions;
            synchronized (channelSubscriptions.items) {
                Enumeration enumeration = channelSubscriptions.items.elements();
                if (enumeration.hasMoreElements()) {
                    ((SubscriptionEntry) enumeration.nextElement()).needsResubscribe = true;
                    throw null;
                }
            }
            SubscriptionStore groupSubscriptions = client.groupSubscriptions;
            synchronized (groupSubscriptions.items) {
                Enumeration enumeration = groupSubscriptions.items.elements();
                if (enumeration.hasMoreElements()) {
                    ((SubscriptionEntry) enumeration.nextElement()).needsResubscribe = true;
                    throw null;
                }
            }
            // Starts the subscribe cycle again so that the new timeout is used.
            client.resubscribe();
        }
    }

    /**
     * Created lazily on first use. An instance built without config is rebuilt on a later call.
     */
    public static PubnubManager getInstance() {
        PubnubManager instance = PubnubManager.mInstance;
        // Fast path without the lock; a manager whose pubnub is null counts as missing.
        if (instance == null || instance.pubnub == null) {
            synchronized (PubnubManager.mLock) {
                // Checked again under the lock so that two threads racing past the first check
                // build only one manager.
                if (PubnubManager.mInstance == null || PubnubManager.mInstance.pubnub == null) {
                    PubnubManager.mInstance = new PubnubManager();
                }
            }
        }
        return PubnubManager.mInstance;
    }

    @Override
    public String toString() {
        // Produces a header with the channel count, then one row per channel, such as "1  news",
        // with names cut to 20 characters.
        StringBuilder stateString = new StringBuilder("\n-------------------------------\n");
        stateString.append(String.format("Pubnub Service: #channels=%d\n", channels.size()));
        stateString.append("-------------------------------\n");
        stateString.append(String.format("%-2s  %-20s\n", "##", "CHANNEL#"));
        int i = 1;
        for (String name : channels.keySet()) {
            stateString.append(String.format("%-2d %-20s\n", i, StringUtils.truncate(name, 20)));
            i++;

        }
        return stateString.toString();
    }
}
