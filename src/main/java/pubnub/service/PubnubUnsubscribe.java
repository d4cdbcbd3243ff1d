/*
 * Represents one named channel on the shared pub/sub client. Construction registers it in the
 * manager's channel map and subscribes. Disconnect removes it from the map and from the client's
 * subscription store, queues a presence leave request and resubscribes. Send encodes a message and
 * publishes it, and SyncSendCallback reports the result to the caller.
 */
package pubnub.service;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import app.command.Callback;
import app.command.CommandError;
import app.command.Logger;
import app.message.Message2;
import app.sync.SyncMessageCodec;
import channel.BaseChannel;
import pubsub.BasePubSubClient;
import pubsub.LeaveCallback;
import pubsub.PubSubCallback;
import pubsub.PubSubRequest;
import pubsub.PubSubUtils;

public class PubnubUnsubscribe extends BaseChannel {
    /**
     * Joins the manager's channels and subscribes; each message is decoded and goes to the
     * listeners, and what does not decode is dropped.
     */
    public PubnubUnsubscribe(String name) {
        super(name);
        PubnubManager pubnubService = PubnubManager.getInstance();
        // Registered before subscribing, so toString below already lists this channel.
        pubnubService.channels.put(name, this);
        pubnubService.pubnub.subscribe(name, new PubSubCallback() {
            @Override
            public void onSuccess(String channel, Object message) {
                try {
                    Message2 decoded = SyncMessageCodec.getInstance().decodeMessage((JSONObject) message);
                    if (decoded != null) {
                        onMessage(decoded);
                    }
                } catch (JSONException | ClassCastException e) {
                    Logger.error("PubnubService", "Receiving error: " + e.getMessage());
                }
            }
        });
        Logger.debug("PubnubService", String.format("*** Subscribing to channel: %s *** %s", name, pubnubService.toString()));
    }

    @Override
    public void disconnect() {
        // The channel is removed from the manager map before the client is touched, so it no
        // longer appears in the manager's listing.
        super.disconnect();
        PubnubManager pubnubService = PubnubManager.getInstance();
        pubnubService.channels.remove(this.name);
        BasePubSubClient client = pubnubService.pubnub;
        String[] channelNames = {this.name};
        // Runs once, for this channel's name alone.
        for (int i = 0; i < 1; i++) {
            String channel = channelNames[i];
            ((Hashtable) client.channelSubscriptions.items).remove(channel);
            ((JSONObject) client.channelSubscriptions.state).remove(channel);
            // Encoded because the name becomes a URL path segment.
            String encodedChannel = PubSubUtils.urlEncode(channel);
            // Cloned so that adding uuid does not change the client's shared params.
            Hashtable params = PubSubUtils.hashtableClone(client.params);
            // Presence leave request for the channel
            String[] urlComponents = {client.getOriginUrl(), "v2/presence/sub_key", client.subscribeKey, "channel", encodedChannel, "leave"};
            params.put("uuid", client.uuid);
            PubSubRequest request = new PubSubRequest(urlComponents, params, new LeaveCallback(client));
            // Queued to run later; LeaveCallback handles the response.
            client.requestManager.queue(request);
        }
        client.resubscribe();
        Logger.debug("PubnubService", String.format("*** Unsubscribing to channel: %s *** %s", this.name, pubnubService.toString()));
    }

    @Override
    public void send(Message2 message, Callback<Boolean> callback) {
        log("SEND", message);
        PubnubManager pubnubService = PubnubManager.getInstance();
        try {
            // An encoding failure is reported to the callback at once, in the catch below, rather
            // than through SyncSendCallback.
            JSONObject encodedMessage = SyncMessageCodec.getInstance().encodeMessage(message);
            Logger.info("PubnubService", "Send: " + encodedMessage.toString());
            // Publishing runs later; success or failure reaches the callback through
            // SyncSendCallback.
            pubnubService.pubnub.publish(this.name, encodedMessage, new SyncSendCallback(pubnubService, callback));
        } catch (JSONException e) {
            Logger.error("PubnubService", "Sending error: " + e.getMessage());
            if (callback != null) {
                callback.onFailure(new CommandError("GENERIC_ERROR", e.getMessage()));
            }
        }
    }
}
