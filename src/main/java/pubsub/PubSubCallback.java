package pubsub;

import app.command.Logger;

/**
 * Outcome of a publish, subscribe or presence request. Subscribers get each message through
 * onSuccess, on the main thread.
 */
public abstract class PubSubCallback {

    public abstract void onSuccess(String channel, Object message);

    public void onError(String channel, PubSubError error) {
        Logger.warn("PubSubClient", "Request on " + channel + " failed: " + error);
    }
}
