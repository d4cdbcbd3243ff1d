/*
 * Runs the content API jobs against an in-process `HttpServer` whose address is put in the base
 * URL system property. The routes map holds canned bodies chosen by path prefix, and every
 * request's path and `Authorization` header are logged so tests can check what was asked. It
 * covers media details, search suggestions served through the content provider, and the boot-time
 * chain: receiver, alarm, recommendations service, notifications, background image provider. JUnit
 * creates a new instance per test, so each test gets a fresh server, routes and log, and `@After`
 * stops it.
 */
package com.jalvalor.androidtv

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.network.StandInBackend
import com.jalvalor.androidtv.data.DataRequest
import com.jalvalor.androidtv.data.Localization
import com.jalvalor.androidtv.data.MediaDetailsRequest
import com.jalvalor.androidtv.model.MediaDetails
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The jobs that reach the content API, against a small one on this machine set as the base address. */
@RunWith(RobolectricTestRunner::class)
class ContentApiTest {
    /**
     * Keys are path prefixes. `mutableMapOf` keeps insertion order, so when two prefixes match,
     * the one added first wins.
     */
    private val routes = mutableMapOf<String, ByteArray>()
    /**
     * Pairs of raw path and `Authorization` header, or null when the header is absent.
     */
    private val requests = mutableListOf<Pair<String, String?>>()
    /**
     * Port 0 lets the OS choose a free port. The server starts while the field is initialized,
     * before any test body runs.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.rawPath
            // The handler runs on the server's threads while the test reads the list, hence the
            // lock.
            synchronized(requests) { requests += path to exchange.requestHeaders.getFirst("Authorization") }
            val body = routes.entries.firstOrNull { path.startsWith(it.key) }?.value
            // Length -1 means no body is sent, which suits the 404 case. A 200 sends exactly the
            // body's byte count.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
        // Written without a trailing slash; the route keys all begin with "/".
        System.setProperty(Localization.BASE_URL_PROPERTY, "http://127.0.0.1:${address.port}")
    }

    @After
    fun stop() {
        server.stop(0)
        // Clearing the property stops a later test from pointing at this stopped server.
        System.clearProperty(Localization.BASE_URL_PROPERTY)
    }

    @Test
    fun mediaDetailsComeFromTheStandInServer() {
        // This test alone uses `StandInBackend`'s server. The trailing slash is removed to match
        // the form set above.
        System.setProperty(Localization.BASE_URL_PROPERTY, StandInBackend.server.baseUrl().removeSuffix("/"))
        // Hands the listener's result from the request's worker thread to the test thread. A
        // failure is put in as a string.
        val result = LinkedBlockingQueue<Any>()
        MediaDetailsRequest().execute(object : DataRequest.DataRequestListener<MediaDetails> {
            override fun onDataSuccess(name: String, details: MediaDetails) { result.put(details) }
            override fun onDataFailed(name: String, message: String?) { result.put("failed: $message") }
        }, "m1")

        // `poll` returns null after 10 s. A null or a "failed:" string then fails the cast, and
        // the message shows up in the exception.
        assertEquals("Harbor Lights", (result.poll(10, TimeUnit.SECONDS) as MediaDetails).title)
    }

    @Test
    fun mediaDetailsWithoutImagesStillArrive() {
        // Details JSON with no image fields. The request must still succeed.
        routes["/details/media/m2/"] = """{"ID":"m2","Title":"No Art","Description":"About","ReleaseYear":"2001","DurationInSeconds":"60"}""".toByteArray()
        val result = LinkedBlockingQueue<Any>()
        MediaDetailsRequest().execute(object : DataRequest.DataRequestListener<MediaDetails> {
            override fun onDataSuccess(name: String, details: MediaDetails) { result.put(details) }
            override fun onDataFailed(name: String, message: String?) { result.put("failed: $message") }
        }, "m2")

        // `as?` turns a failure string or a timeout into null, so the assertion fails instead of
        // throwing.
        assertEquals("No Art", (result.poll(10, TimeUnit.SECONDS) as? MediaDetails)?.title)
    }

    @Test
    fun searchSuggestionsAnswerTheLauncherQuery() {
        // One channel hit and one media hit. The media hit's one-sheet image is an empty string,
        // so its other image is expected in the image column.
        routes["/search/"] = """{"Items":[
            {"ItemType":"Channel","ChannelInfo":{"Id":"7","Title":"Night Shift","Description":"Series","ReleaseYear":"2010","Images":{"Img_220x330":"c.png"}}},
            {"ItemType":"Media","MediaInfo":{"ParentChannelId":"9","Title":"Night Train","Description":"Film","ReleaseYear":"1999","Duration":"1320","Images":{"Img_OneSheet_220x330":"","Img_220x124":"m.png"}}}]}""".toByteArray()
        val provider = Robolectric.buildContentProvider(CrackleVideoContentProvider::class.java).create().get()

        // The last path segment of the URI is the suggest query. The search text comes in as the
        // selection argument.
        val cursor = provider.query(Uri.parse("content://com.jalvalor.androidtv/search_suggest_query"), null, null, arrayOf("Night T"), null)!!
        // Exactly one request is made, and its path ends lowercased and percent-encoded: "Night T"
        // becomes "night%20t".
        assertTrue(requests.single().first.endsWith("/night%20t"))
        // Reads every row into a list of column strings until `moveToNext` returns false.
        val rows = generateSequence { if (cursor.moveToNext()) (0 until cursor.columnCount).map(cursor::getString) else null }.toList()
        // Columns 0, 1, 9 and 7 carry id, title, intent data ("ItemType/Id") and image. For the
        // media row, id and intent data come from `ParentChannelId` 9.
        assertEquals(listOf("7", "Night Shift", "Channel/7", "c.png"), rows[0].let { listOf(it[0], it[1], it[9], it[7]) })
        // Column 5 carries the media's duration string unchanged ("1320").
        assertEquals(listOf("9", "1320", "Media/9", "m.png"), rows[1].let { listOf(it[0], it[5], it[9], it[7]) })
    }

    @Test
    fun searchHitWithoutTheOneSheetImageStillArrives() {
        // The one-sheet key is missing altogether rather than empty. The fallback image must still
        // be chosen.
        routes["/search/"] = """{"Items":[{"ItemType":"Media","MediaInfo":{"ParentChannelId":"9","Title":"Night Train","Description":"Film","ReleaseYear":"1999","Duration":"1320","Images":{"Img_220x124":"m.png"}}}]}""".toByteArray()
        val provider = Robolectric.buildContentProvider(CrackleVideoContentProvider::class.java).create().get()

        val cursor = provider.query(Uri.parse("content://com.jalvalor.androidtv/search_suggest_query"), null, null, arrayOf("Night"), null)!!
        assertTrue(cursor.moveToFirst())
        assertEquals("m.png", cursor.getString(7))
    }

    @Test
    fun startedAtBootThenPostsTheHomeSlidesAsRecommendations() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A 4x4 PNG encoded in memory, so the background download gets a real decodable image.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        routes["/img/"] = png
        // Six slides with `AppDataID` 1 to 6. Only slide 1 carries a background image URL, and it
        // points at this server's /img/ route.
        routes["/slideshow/home/"] = (1..6).joinToString(",", """{"Slides":[""", "]}") {
            val image = if (it == 1) ""","SlideImage_640x350":"${System.getProperty(Localization.BASE_URL_PROPERTY)}/img/bg.png"""" else ""
            """{"Title":"Slide $it","AppDataID":"$it","SlideDescription":"About $it"$image}"""
        }.toByteArray()

        CrackleBootupReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // `single()` asserts that the boot receiver schedules exactly one alarm.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        // The alarm's `PendingIntent` is expected to start the recommendations service, and its
        // saved intent is reused to run it.
        val start = shadowOf(alarm.operation).savedIntent
        assertEquals(CrackleRecommendationsService::class.java.name, start.component!!.className)
        val service = Robolectric.buildService(CrackleRecommendationsService::class.java, start).create().get()
        // `onHandleIntent` is called through reflection, synchronously on the test thread, so all
        // notifications exist once it returns.
        CrackleRecommendationsService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java).invoke(service, start)

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Six slides yield five notifications.
        assertEquals(5, notifications.size())
        // Notification ids are the hash of each slide's `AppDataID` string.
        val first = notifications.getNotification("1".hashCode())
        assertEquals(2, first.priority)
        // 2 and -2 are `Notification`'s maximum and minimum priorities: slide 1 gets the top,
        // slide 5 the bottom.
        assertEquals(-2, notifications.getNotification("5".hashCode()).priority)
        assertEquals(Notification.CATEGORY_RECOMMENDATION, first.category)
        val background = first.extras.getString(Notification.EXTRA_BACKGROUND_IMAGE_URI)!!
        val images = Robolectric.buildContentProvider(CrackleRecommendationsService.RecommendationBackgroundContentProvider::class.java).create().get()
        // The background extra is a content URI served by the service's own provider. A non-empty
        // file proves the downloaded image was stored.
        assertTrue(images.openFile(Uri.parse(background), "r")!!.statSize > 0)
    }
}
