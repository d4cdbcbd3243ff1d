package pubsub;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests one after another on its own thread. The subscribe manager runs the long poll,
 * whose wait is bounded by connectionTimeout.
 */
public class RequestManager {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public int connectionTimeout = 310000;

    public void queue(PubSubRequest request) {
        executor.execute(request);
    }
}
