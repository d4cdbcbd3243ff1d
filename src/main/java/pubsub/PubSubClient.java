package pubsub;

/**
 * The messaging client the SDK holds, one per process (PubnubManager).
 */
public class PubSubClient extends BasePubSubClient {

    public PubSubClient(String publishKey, String subscribeKey, String cipherKey, boolean ssl) {
        super(publishKey, subscribeKey, cipherKey, ssl);
    }
}
