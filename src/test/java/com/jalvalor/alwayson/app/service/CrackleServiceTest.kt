/*
 * Fetches recommendations through `CrackleService` and checks the `Authorization` header of the
 * last recorded request. The signature is recomputed from that request's URL and date and
 * compared, and the partner and version fields are checked.
 */
package com.jalvalor.alwayson.app.service

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.jalvalor.alwayson.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrackleServiceTest {
    @Test
    fun signsEachRequestWithThePartnerKey() {
        // Clearing first makes `last()` the request made by this test rather than an earlier one.
        StandInServer.requests.clear()
        CrackleService.instance.ensureInitialized(ApplicationProvider.getApplicationContext<Context>())
        assertEquals(listOf("21"), CrackleService.instance.getRecommendations(10).map { it.id.toString() })

        val (path, authorization) = StandInServer.requests.last()
        // The header holds four pipe-separated fields: signature, date, partner id, version.
        val (signature, date, partner, version) = authorization!!.split("|")
        val url = "${StandInServer.base}$path"
        // The expected signature is the HMAC-SHA1 of "url|date" under the partner key, uppercased.
        // The URL is rebuilt from the server's base plus the recorded path.
        assertEquals(CrackleService.instance.hmacDigest("$url|$date", "YOUR_PARTNER_KEY", "HmacSHA1").uppercase(), signature)
        assertEquals(listOf("YOUR_PARTNER_ID", "1"), listOf(partner, version))
    }
}
