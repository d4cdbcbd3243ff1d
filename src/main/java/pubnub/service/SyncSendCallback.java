/*
 * Translates the result of a pub/sub publish into the app callback: success becomes
 * onSuccess(true), and an error becomes a GENERIC_ERROR failure. A null callback makes both
 * outcomes log only.
 */
package pubnub.service;

import app.command.Callback;
import app.command.CommandError;
import app.command.Logger;
import pubsub.PubSubCallback;
import pubsub.PubSubError;

public class SyncSendCallback extends PubSubCallback {
    /**
     * May be null; each handler checks before calling it.
     */
    public final Callback callback;

    public SyncSendCallback(PubnubManager ps, Callback cb) {
        this.callback = cb;
    }

    @Override
    public void onError(String channel, PubSubError error) {
        // A null error still gives a failure, with the message "Unknown error".
        String errorMessage = error != null ? error.message : "Unknown error";
        Logger.info("PubnubService", "SYNC: send error response " + error);
        if (this.callback != null) {
            this.callback.onFailure(new CommandError("GENERIC_ERROR", errorMessage));
        }
    }

    @Override
    public void onSuccess(String channel, Object message) {
        Logger.info("PubnubService", "SYNC: send success");
        if (this.callback != null) {
            this.callback.onSuccess(true);
        }
    }
}
