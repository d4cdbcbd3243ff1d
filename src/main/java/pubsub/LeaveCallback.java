package pubsub;

import app.command.Logger;

/**
 * Answer to a presence leave request; nothing depends on it but the log.
 */
public class LeaveCallback extends PubSubCallback {
    public final BasePubSubClient client;

    public LeaveCallback(BasePubSubClient client) {
        this.client = client;
    }

    @Override
    public void onSuccess(String channel, Object message) {
        Logger.debug("PubSubClient", client.uuid + " left: " + message);
    }
}
