/*
 * Filters incoming InfoRequests down to the sender test tool: one whose clientVersion is set to
 * anything other than "sendertesttool", ignoring case, is dropped. Any message whose category
 * begins with "android" or "ios" is dropped too, whatever its type, and outgoing messages pass.
 */
package channel.ext;

import app.command.StringUtils;

import app.command.Logger;
import app.message.InfoRequest;
import app.message.Message2;
import channel.BaseChannel;

public class SenderTesterCheckExtension extends ChannelExtension {
    @Override
    public void init() {
    }

    public SenderTesterCheckExtension(BaseChannel baseChannel) {
        super(baseChannel);
    }

    @Override // channel.ext.ChannelExtension
    public boolean accept(Message2 message) {
        if (message instanceof InfoRequest) {
            String clientVersion = ((InfoRequest) message).clientVersion;
            // This test is the reverse of SenderCheckExtension's: "SenderTestTool" passes, "1.2"
            // is dropped and a null clientVersion passes.
            if (clientVersion != null && !clientVersion.equalsIgnoreCase("sendertesttool")) {
                Logger.debug("BaseChannelExtension", String.format("%s: FILTERING message %s", StringUtils.truncate("SenderTesterCheckExtension", 32), message));
                return false;
            }
        }
        if (message.header.category.startsWith("android")) {
            Logger.debug("BaseChannelExtension", String.format("%s: FILTERING message from Android %s", StringUtils.truncate("SenderTesterCheckExtension", 32), message));
            return false;
        } else if (message.header.category.startsWith("ios")) {
            Logger.debug("BaseChannelExtension", String.format("%s: FILTERING message from iOS %s", StringUtils.truncate("SenderTesterCheckExtension", 32), message));
            return false;
        } else {
            return true;
        }
    }
}
