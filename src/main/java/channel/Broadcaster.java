package channel;

import java.util.concurrent.CopyOnWriteArraySet;

import app.message.Message2;

/**
 * Broadcaster is an abstract class that implements the default
 * functionality to broadcast messages
 *
 * It implements a method which broadcasts a message to all listeners
 */
public abstract class Broadcaster {


    /**
     * Interface Broadcast.Listener
     *
     * All listeners that wish to receive messages should register through this
     * interface
     */
    public interface Listener {
        /**
         * Message receiver method
         *
         * @param message
         */
        void onMessage(Message2 message);
    }

    /**
     * CopyOnWriteArraySet ignores duplicate listeners and iterates over a snapshot. Listeners
     * added or removed during notifyListeners take effect on the next message.
     */
    public CopyOnWriteArraySet<Listener> listeners;

    /**
     * Default Constructor
     */
    public Broadcaster() {
        listeners = new CopyOnWriteArraySet<Listener>();
    }

    public void notifyListeners(Message2 message) {
        // Runs on the caller's thread, in order. An exception from one listener stops delivery to
        // the remaining ones.
        for (Listener channelListener : listeners) {
            channelListener.onMessage(message);
        }
    }

}
