package cast;

import channel.BaseChannel;

/**
 * The sync channel of a phone casting to a receiver; a screen has no cast session of its own to
 * send on, so messages are only logged.
 */
public class CastSender extends BaseChannel {
    public CastSender(String name) {
        super(name);
    }
}
