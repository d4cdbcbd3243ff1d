package pubsub;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * Subscribed channels by name, and the presence state set per channel.
 */
public class SubscriptionStore {
    public final Hashtable<String, SubscriptionEntry> items = new Hashtable<>();
    public final JSONObject state = new JSONObject();

    /**
     * The channel names joined by commas, as the subscribe path takes them.
     */
    public String joinKeys() {
        synchronized (items) {
            return String.join(",", items.keySet());
        }
    }
}
