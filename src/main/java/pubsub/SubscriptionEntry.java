package pubsub;

/**
 * One subscribed channel and the callback that gets its messages.
 */
public class SubscriptionEntry {
    public final String name;
    public final PubSubCallback callback;
    public boolean needsResubscribe;

    public SubscriptionEntry(String name, PubSubCallback callback) {
        this.name = name;
        this.callback = callback;
    }
}
