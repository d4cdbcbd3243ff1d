/*
 * A named message channel that is both a broadcaster and a listener. Whatever it receives through
 * onMessage is logged as RECV and passed on to every listener registered on it. In this base form,
 * send and disconnect only write log lines. log writes one line per message that shows the
 * concrete class name and the channel name.
 */
package channel;

import app.command.Callback;
import app.command.Logger;
import app.message.Message2;
import app.command.StringUtils;

/**
 * BaseChannel is an abstract class that implements the default
 * functionality of a Channel
 */
public abstract class BaseChannel extends Broadcaster implements Broadcaster.Listener {
    public String name;


    /**
     * Constructor
     *
     * @param name - Name of the channel
     */
    public BaseChannel(String name) {
        this.name = name;
    }


    // ************************************************************************
    // **                         Broadcast.Listener methods
    // ************************************************************************

    @Override
    public void onMessage(Message2 message) {
        log("RECV", message);
        // Forwarding happens after logging, so the RECV line appears before any listener handles
        // the message.
        notifyListeners(message);
    }


    // ************************************************************************
    // **                         Channel methods                             *
    // ************************************************************************

    public void send(Message2 message, Callback<Boolean> callback) {
        log("SEND", message);
    }

    public void disconnect() {
        Logger.info("BaseChannel", "Disconnecting...");
    }


    // ************************************************************************
    // **                       BaseChannel methods                           *
    // ************************************************************************

    public String getName() {
        return name;
    }

    public void log(String dir, Message2 message) {
        // Each name is cut to 32 characters and left-aligned in a 32-wide column, so a
        // 10-character name gets 22 spaces of padding and the columns line up.
        String channelString = String.format("%-32s %-32s",
                StringUtils.truncate(this.getClass().getSimpleName(), 32),
                StringUtils.truncate(getName(), 32));

        // Only DROP lines go to info level; SEND, RECV and any other tag log at debug.
        if ("DROP".equals(dir)) {
            Logger.info("BaseChannel", String.format("[%s] %s %s", dir, channelString, message.toString()));
        } else {
            Logger.debug("BaseChannel", String.format("[%s] %s %s", dir, channelString, message.toString()));
        }

    }

}
