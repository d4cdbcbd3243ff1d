/*
 * Starts a messaging server on port 0 and points the static originUrl, which all clients share, at
 * the port it reports. One client subscribes to one channel while another publishes to two
 * channels, and only that one channel's message may arrive.
 */
package pubsub

import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pubsub.server.MessagingServer

@RunWith(RobolectricTestRunner::class)
class PubSubClientTest {
    @Test
    fun aPublishedMessageReachesTheOtherSubscriberOfTheChannel() {
        val server = MessagingServer(0).start()
        BasePubSubClient.originUrl = "http://127.0.0.1:${server.port}"
        val screen = PubSubClient("pub", "sub", null, true).apply { uuid = "screen" }
        val phone = PubSubClient("pub", "sub", null, true).apply { uuid = "phone" }
        val received = mutableListOf<Any>()
        try {
            phone.subscribe("living-room", object : PubSubCallback() {
                override fun onSuccess(channel: String, message: Any) {
                    received += message
                }
            })
            // Waits up to 100 × 20 ms, about 2 s, while the phone's timetoken is still "0", so the
            // publishes follow its subscription.
            for (i in 1..100) if (phone.timetoken == "0") Thread.sleep(20)
            screen.publish("other-room", JSONObject().put("n", 1), null)
            screen.publish("living-room", JSONObject().put("n", 2), null)
            for (i in 1..100) {
                if (received.isNotEmpty()) break
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(listOf("{\"n\":2}"), received.map { it.toString() })
        } finally {
            // Empties the phone's subscriptions and resubscribes, then resets the static
            // originUrl, which later tests would otherwise inherit.
            phone.channelSubscriptions.items.clear()
            phone.resubscribe()
            server.stop()
            BasePubSubClient.originUrl = null
        }
    }
}
