/*
 * Wraps a channel: it takes the wrapped channel's name, registers itself as a listener on it, and
 * forwards sends and disconnects to it. Subclasses filter incoming messages with accept and
 * outgoing ones with allow, and a rejected message is logged as DROP and not passed on.
 */
package channel.ext;

import app.command.Callback;
import app.message.Message2;
import channel.BaseChannel;

public abstract class ChannelExtension extends BaseChannel {
    public BaseChannel next;

    public abstract void init();

    public ChannelExtension(BaseChannel baseChannel) {
        super(baseChannel.getName());
        this.next = baseChannel;
        baseChannel.listeners.add(this);
        // init runs before the subclass constructor body, so subclasses set up their state there;
        // DuplicateCheckExtension sets sequence afterwards.
        init();
    }

    @Override
    public void onMessage(Message2 message) {
        if (accept(message)) {
            super.onMessage(message);
        } else {
            log("DROP", message);
        }
    }

    @Override // channel.BaseChannel
    public void disconnect() {
        this.next.disconnect();
    }

    @Override
    public String getName() {
        return this.next.getName();
    }

    @Override
    public void send(Message2 message, Callback<Boolean> callback) {
        if (allow(message)) {
            this.next.send(message, callback);
        } else {
            log("DROP", message);
        }
    }

    public boolean accept(Message2 message) {
        return true;
    }

    public boolean allow(Message2 message) {
        return true;
    }
}
