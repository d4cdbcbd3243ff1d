package composite;

import app.command.Callback;
import app.message.Message2;
import channel.BaseChannel;

/**
 * Several channels as one ("dual_preferred"): messages go out on the first, the preferred one,
 * and come in from all of them.
 */
public class CompositeSender extends BaseChannel {
    public final BaseChannel[] channels;

    public CompositeSender(BaseChannel[] channels) {
        super(channels.length > 0 ? channels[0].getName() : "");
        this.channels = channels;
        for (BaseChannel channel : channels) {
            channel.listeners.add(this);
        }
    }

    @Override
    public void send(Message2 message, Callback<Boolean> callback) {
        if (channels.length > 0) {
            channels[0].send(message, callback);
        }
    }

    @Override
    public void disconnect() {
        for (BaseChannel channel : channels) {
            channel.disconnect();
        }
    }
}
