/*
 * Drops incoming messages from senders of its own kind: an InfoRequest whose clientVersion equals
 * this device's control type, ignoring case, and any message whose header category starts with
 * "android" or "ios". All other messages are accepted, and outgoing messages pass unchanged.
 */
package channel.ext;

import app.command.StringUtils;

import app.command.Logger;
import app.command.DeviceUtils;
import app.message.InfoRequest;
import app.message.Message2;
import channel.BaseChannel;

public class SenderCheckExtension extends ChannelExtension {
    public SenderCheckExtension(BaseChannel baseChannel) {
        super(baseChannel);
    }

    @Override // channel.ext.ChannelExtension
    public boolean accept(Message2 message) {
        String controlType = DeviceUtils.getControlType();
        if (message instanceof InfoRequest) {
            String clientVersion = ((InfoRequest) message).clientVersion;
            if (clientVersion != null && clientVersion.equalsIgnoreCase(controlType)) {
                Logger.debug("BaseChannelExtension", String.format("%s: FILTERING message %s", StringUtils.truncate("SenderCheckExtension", 32), message));
                return false;
            }
        }
        // category is read without a null check, so every incoming message needs one. The prefix
        // test is case-sensitive, so a category starting "Android" passes.
        if (message.header.category.startsWith("android")) {
            Logger.debug("BaseChannelExtension", String.format("%s: FILTERING message from Android %s", StringUtils.truncate("SenderCheckExtension", 32), message));
            return false;
        } else if (message.header.category.startsWith("ios")) {
            Logger.debug("BaseChannelExtension", String.format("%s: FILTERING message from iOS %s", StringUtils.truncate("SenderCheckExtension", 32), message));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void init() {
    }
}
