/*
 * Puts each channel extension on top of a Transport that records what is sent and lets the test
 * inject received messages through onMessage. A listener on the extension collects whatever the
 * extension passes up. DuplicateCheckExtension is checked for filtering by sequence number and for
 * numbering outgoing messages. SenderCheckExtension is checked for which senders it drops, and
 * ThrottleExtension for delaying a second send until the main looper's clock moves on.
 */
package channel.ext

import android.os.Looper
import app.command.Callback
import app.message.EventMessage2
import app.message.InfoRequest
import app.message.Message2
import channel.BaseChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChannelChecksTest {
    /** The transport under the extensions: what it sends is kept, what it receives goes up. */
    class Transport : BaseChannel("sync") {
        val sent = mutableListOf<Message2>()
        override fun send(message: Message2, callback: Callback<Boolean>?) {
            sent += message
        }
    }

    /**
     * Category names the sender, subcategory the session and sequence the number: the header
     * fields the checks read.
     */
    private fun message(category: String, session: String, sequence: Int) = EventMessage2().apply {
        header.category = category
        header.subcategory = session
        header.sequence = sequence
    }

    /**
     * The listener is added to the channel passed in, which is the extension rather than the
     * transport, so the list holds only messages that passed the check.
     */
    private fun received(channel: BaseChannel) = mutableListOf<Message2>().also { list -> channel.listeners.add { list += it } }

    @Test
    fun duplicateCheckKeepsOnlyNewerNumbersPerSenderAndNumbersWhatItSends() {
        val transport = Transport()
        val check = DuplicateCheckExtension(transport)
        val received = received(check)
        // For phone session s1: 5 passes, 4 and the repeated 5 are dropped, 6 passes. The 3 from
        // session s2 and the 2 from tablet still pass, so a lower number is kept when the session
        // or sender differs.
        listOf(5, 4, 5, 6).forEach { transport.onMessage(message("phone", "s1", it)) }
        transport.onMessage(message("phone", "s2", 3))
        transport.onMessage(message("tablet", "t1", 2))
        assertEquals(listOf(5, 6, 3, 2), received.map { it.header.sequence })

        // Outgoing messages are numbered from 0 upward and all share one subcategory value.
        check.send(EventMessage2(), null)
        check.send(EventMessage2(), null)
        assertEquals(listOf(0, 1), transport.sent.map { it.header.sequence })
        assertEquals(transport.sent[0].header.subcategory, transport.sent[1].header.subcategory)
    }

    @Test
    fun senderCheckDropsOtherScreensAndPhoneSdkSenders() {
        val transport = Transport()
        val received = received(SenderCheckExtension(transport))
        val fromScreen = InfoRequest().apply { header.category = "living-room" }
        val fromRemote = InfoRequest().apply { header.category = "web-remote"; clientVersion = "remote" }
        transport.onMessage(fromScreen)
        transport.onMessage(message("android-1234", "s", 1))
        transport.onMessage(message("ios-5678", "s", 1))
        transport.onMessage(fromRemote)
        // Only the web-remote request with a clientVersion passes. The request from "living-room"
        // and the events from "android-1234" and "ios-5678" are all dropped.
        assertEquals(listOf<Message2>(fromRemote), received)
    }

    @Test
    fun throttleHoldsBackASendThatFollowsTooSoon() {
        val transport = Transport()
        val throttle = ThrottleExtension(transport)
        throttle.send(EventMessage2(), null)
        // This send follows the first one immediately, so only the first reaches the transport.
        throttle.send(EventMessage2(), null)
        assertEquals(1, transport.sent.size)
        // Advancing the looper's clock by 1600 ms lets the held send go out, so it is delayed
        // rather than dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertEquals(2, transport.sent.size)
    }
}
