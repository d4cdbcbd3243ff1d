/*
 * Deduplicates incoming messages per header category by remembering the last subcategory and
 * sequence seen for it. Outgoing messages are stamped with this device's id as category, the
 * session start time as subcategory and a counter as sequence.
 */
package channel.ext;

import app.command.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import app.command.Logger;
import app.command.DeviceUtils;
import app.message.Message2;
import app.message.MessageHeader;
import channel.BaseChannel;

public class DuplicateCheckExtension extends ChannelExtension {
    /**
     * Keyed by category; each stored header holds only the last subcategory and sequence seen.
     */
    public HashMap<String, MessageHeader> seenMessages;
    /**
     * Next outgoing sequence; -1 means nothing was sent yet, so allow starts at 0.
     */
    public int sequence;
    public String sessionId;
    public String sessionStart;

    public DuplicateCheckExtension(BaseChannel baseChannel) {
        super(baseChannel);
        this.sequence = -1;
    }

    // Remembers the last sequence number per sender and drops messages that are not newer.
    @Override // channel.ext.ChannelExtension
    public boolean accept(Message2 message) {
        MessageHeader messageHeader = message.header;
        String category = messageHeader.category;
        String subcategory = messageHeader.subcategory;
        int received = messageHeader.sequence;
        if (subcategory == null) {
            subcategory = "default";
        }
        MessageHeader seenHeader = this.seenMessages.get(category);
        if (seenHeader == null) {
            MessageHeader newHeader = new MessageHeader();
            newHeader.subcategory = subcategory;
            newHeader.sequence = received;
            this.seenMessages.put(category, newHeader);
            return true;
        }
        // A new subcategory resets the stored sequence to 0, not to the received value, so after a
        // first message of 5, a following 3 still passes because 3 > 0.
        if (!subcategory.equals(seenHeader.subcategory)) {
            seenHeader.subcategory = subcategory;
            seenHeader.sequence = 0;
            this.seenMessages.put(category, seenHeader);
            return true;
        }
        // Sequence 0 passes in every branch and resets the stored value, so a sender restarting
        // its count is not dropped.
        if (received == 0) {
            seenHeader.sequence = 0;
            this.seenMessages.put(category, seenHeader);
            return true;
        }
        // Otherwise only a strictly larger number passes: with 4 stored, another 4 is dropped
        // while 7 is accepted and stored.
        if (received > seenHeader.sequence) {
            seenHeader.sequence = received;
            this.seenMessages.put(category, seenHeader);
            return true;
        }
        Logger.debug("BaseChannelExtension", String.format("%s: FILTERING message %s", StringUtils.truncate("DuplicateCheckExtension", 32), message));
        return false;
    }

    @Override // channel.ext.ChannelExtension
    public boolean allow(Message2 message) {
        // The session time (formatted in GMT) and the device id are fixed on the first send and
        // reused afterwards.
        if (this.sessionStart == null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss:SSS", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            this.sessionStart = simpleDateFormat.format(Calendar.getInstance().getTime());
            this.sessionId = DeviceUtils.getDeviceId();
        }
        MessageHeader messageHeader = message.header;
        int current = this.sequence;
        int index = current != -1 ? current : 0;
        int limit = Integer.MAX_VALUE;
        // At Integer.MAX_VALUE the stamp wraps to 0, so sequence + 1 never overflows, and 0 is the
        // value accept treats as a reset.
        if (index == limit) {
            index = 0;
        }
        this.sequence = index + 1;
        messageHeader.sequence = index;
        messageHeader.subcategory = this.sessionStart;
        messageHeader.category = this.sessionId;
        return true;
    }

    @Override // channel.ext.ChannelExtension
    public void init() {
        this.seenMessages = new HashMap<>();
    }
}
