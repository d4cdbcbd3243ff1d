/*
 * Spaces outgoing sends apart: a message goes out at once if the interval since the last send has
 * passed, otherwise it is posted to the main handler to go out when the interval ends. The
 * interval is 500 ms after an InfoRequest and 1500 ms after any other message. init sets the last
 * send far in the past, so the first send is immediate.
 */
package channel.ext;

import java.util.Calendar;
import java.util.Date;

import app.command.Callback;
import app.command.Logger;
import app.concurrent.Scheduler;
import app.message.InfoRequest;
import app.message.Message2;
import channel.BaseChannel;

public class ThrottleExtension extends ChannelExtension {
    private static final long LONG_DELAY = 1500;
    private static final long SHORT_DELAY = 500;
    public Date lastSent;
    public Boolean lastWasPriority;

    public ThrottleExtension(BaseChannel baseChannel) {
        super(baseChannel);
    }

    @Override // channel.ext.ChannelExtension, channel.BaseChannel
    public void send(final Message2 message, final Callback<Boolean> callback) {
        long time;
        long interval = this.lastWasPriority.booleanValue() ? SHORT_DELAY : LONG_DELAY;
        if (new Date().getTime() - this.lastSent.getTime() > interval) {
            this.next.send(message, callback);
            this.lastSent = new Date();
        } else {
            // Example: interval 1500 ms, last send 400 ms ago gives a delay of 1100; lastSent
            // moves to that scheduled time so the next message queues behind this one.
            time = (this.lastSent.getTime() - new Date().getTime()) + interval;
            long delay = time >= 0 ? time : 0L;
            Logger.debug("BaseChannelExtension", "Sync delay=" + delay + "message=" + message);
            Scheduler.mainHandler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ThrottleExtension.this.next.send(message, callback);
                }
            }, delay);
            this.lastSent.setTime(new Date().getTime() + delay);
        }
        this.lastWasPriority = Boolean.valueOf(message instanceof InfoRequest);
    }

    @Override
    public void init() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 1, 1);
        this.lastSent = calendar.getTime();
        this.lastWasPriority = true;
    }
}
