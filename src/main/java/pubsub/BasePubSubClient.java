/*
 * Client for a messaging server over plain HTTP GETs. publish queues one request on
 * requestManager's thread, and subscribe records a channel callback and then calls resubscribe.
 * resubscribe starts a loop on subscribeManager's thread that calls poll again and again. Each
 * poll blocks on one long GET for all subscribed channels, saves the returned time token and posts
 * each message to its channel's callback on the main thread. timetoken, subscribeRequest and
 * subscribeGeneration are shared between the caller's thread and the poll thread; the generation
 * tells a running loop when a newer one has replaced it.
 */
package pubsub;

import java.io.IOException;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalvalor.androidtv.R;

import app.command.AppContext;
import app.command.Logger;
import app.concurrent.Scheduler;

/**
 * Client of the messaging server: publishes JSON messages to named channels, and keeps one long
 * poll open for all subscribed channels, handing each message to its channel's callback.
 */
public class BasePubSubClient {

    private static final String TAG = "PubSubClient";

    /**
     * Base URL of the messaging server (scheme, host and port); when unset, the setting
     * R.string.sync_pubsub_origin.
     */
    public static String originUrl;

    public final String publishKey;
    public final String subscribeKey;
    public final String cipherKey;
    public final boolean ssl;
    /**
     * Added to every publish and poll as the "uuid" query value; a Hashtable rejects null values,
     * so it must be set before either call.
     */
    public String uuid;
    /**
     * Extra query values for every request; publish and poll clone the table so the per-request
     * uuid never lands in it.
     */
    public final Hashtable params = new Hashtable();
    public final SubscriptionStore channelSubscriptions = new SubscriptionStore();
    public final SubscriptionStore groupSubscriptions = new SubscriptionStore();
    /**
     * The two managers have a thread each, so a publish never waits behind the long poll held by
     * subscribeManager.
     */
    public final RequestManager requestManager = new RequestManager();
    public final RequestManager subscribeManager = new RequestManager();

    /**
     * Starts at "0"; each poll answer replaces it, so the next poll asks only for messages after
     * the last ones received.
     */
    public volatile String timetoken = "0";
    /**
     * The poll in flight, kept so that resubscribe, on another thread, can abort it.
     */
    public volatile PubSubRequest subscribeRequest;
    /**
     * Each resubscribe increments it; a loop or answer tagged with an older value stops or is
     * dropped.
     */
    public volatile int subscribeGeneration;

    public BasePubSubClient(String publishKey, String subscribeKey, String cipherKey, boolean ssl) {
        this.publishKey = publishKey;
        this.subscribeKey = subscribeKey;
        this.cipherKey = cipherKey;
        this.ssl = ssl;
    }

    public String getOriginUrl() {
        return originUrl != null ? originUrl : AppContext.context.getString(R.string.sync_pubsub_origin);
    }

    public void publish(String channel, JSONObject message, PubSubCallback callback) {
        // Example path: origin/publish/pubKey/subKey/0/news/0/{"a":1} with the channel and message
        // URL-encoded.
        String[] urlComponents = {getOriginUrl(), "publish", publishKey, subscribeKey, "0", PubSubUtils.urlEncode(channel), "0", PubSubUtils.urlEncode(message.toString())};
        Hashtable requestParams = PubSubUtils.hashtableClone(params);
        requestParams.put("uuid", uuid);
        PubSubRequest request = new PubSubRequest(urlComponents, requestParams, callback);
        request.channel = channel;
        requestManager.queue(request);
    }

    public void subscribe(String channel, PubSubCallback callback) {
        // A second subscribe to the same channel replaces its callback.
        channelSubscriptions.items.put(channel, new SubscriptionEntry(channel, callback));
        resubscribe();
    }

    /**
     * Restarts the long poll for the channels now subscribed, from the last time token; a poll
     * in flight is dropped.
     */
    public void resubscribe() {
        // The increment comes before the abort, so the aborted poll's IOException sees a stale
        // generation and returns without the retry log and sleep.
        final int generation = ++subscribeGeneration;
        PubSubRequest previous = subscribeRequest;
        if (previous != null) {
            previous.abort();
        }
        // The executor has a single thread, so this loop starts only after the previous loop has
        // seen the new generation and ended.
        subscribeManager.executor.execute(new Runnable() {
            @Override
            public void run() {
                // With no channels subscribed the loop ends, and no poll is sent.
                while (generation == subscribeGeneration && !channelSubscriptions.items.isEmpty()) {
                    poll(generation);
                }
            }
        });
    }

    public final void poll(int generation) {
        String channels = channelSubscriptions.joinKeys();
        // Channels are joined by commas before encoding, so subscribing "a" and "b" gives the path
        // segment a%2Cb.
        String[] urlComponents = {getOriginUrl(), "subscribe", subscribeKey, PubSubUtils.urlEncode(channels), "0", timetoken};
        Hashtable requestParams = PubSubUtils.hashtableClone(params);
        requestParams.put("uuid", uuid);
        PubSubRequest request = new PubSubRequest(urlComponents, requestParams, null);
        // The poll takes the manager's 310000 ms timeout instead of the request's 15000 ms,
        // leaving the server time to hold the request open.
        request.timeoutMillis = subscribeManager.connectionTimeout;
        // Stored before execute, so an abort can reach the connection while the request blocks.
        subscribeRequest = request;
        try {
            JSONArray answer = (JSONArray) request.execute();
            // A stale answer is dropped without touching timetoken.
            if (generation != subscribeGeneration) {
                return;
            }
            JSONArray messages = answer.getJSONArray(0);
            timetoken = answer.getString(1);
            // The answer is [messages, timetoken, optional comma-separated channels]. The channel
            // list matches messages by index. Without it, every message is looked up under the
            // joined names, which match an entry only when exactly one channel is subscribed.
            String[] messageChannels = answer.length() > 2 ? answer.optString(2).split(",") : null;
            for (int i = 0; i < messages.length(); i++) {
                final String channel = messageChannels != null ? messageChannels[i] : channels;
                final Object message = messages.get(i);
                final SubscriptionEntry entry = channelSubscriptions.items.get(channel);
                // Messages for a name with no entry are skipped.
                if (entry != null) {
                    Scheduler.mainHandler.post(() -> entry.callback.onSuccess(channel, message));
                }
            }
        } catch (IOException | JSONException | ClassCastException e) {
            // A failure in the current generation keeps the same timetoken and waits one second
            // before the loop polls again. A ClassCastException here means the answer was not a
            // JSON array.
            if (generation == subscribeGeneration) {
                Logger.warn(TAG, "Subscribe failed, retrying: " + e);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
