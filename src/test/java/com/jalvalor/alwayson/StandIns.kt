/*
 * Shared test machinery for the always-on app. StandInServer is an HTTP server on a free local
 * port; it answers the web app page, a WAV file and a fixed set of Service.svc API paths, and
 * records each API request. TvProviderStandIn is an in-memory ContentProvider registered under the
 * TV provider authority. idleUntil pumps the main looper until a condition holds. The server
 * starts the first time the object is touched and publishes its address through system properties,
 * which is why tests read StandInServer.host before starting app code.
 */
package com.jalvalor.alwayson

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.Collections

/** The web app page, a short WAV stream and the backend API, served from 127.0.0.1 for the whole test run. */
object StandInServer {
    /** Path and Authorization header of each API request. */
    val requests: MutableList<Pair<String, String?>> = Collections.synchronizedList(mutableListOf())
    /**
     * Port 0 lets the system pick a free port; host and base are read from the bound address
     * afterward.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val host = "127.0.0.1:${server.address.port}"
    val base = "http://$host"

    /**
     * Builds one MediaInfo JSON item whose title, description, channel and artwork path derive
     * from id. For example, media(11, "Feature") gives Title 11 and the image $base/art/11.png.
     */
    private fun media(id: Int, type: String) = """{"MediaInfo":{"Id":$id,"Title":"Title $id","Type":"$type",
        "TypeDisplayValue":"$type","Description":"About $id","ParentChannelId":"channel$id","Duration":60,"ShowName":"Show",
        "Rating":"PG-13","IsEpisodic":false,"Season":1,"Episode":2,"Images":{"ParentChannelImages":{},"Img_1280x720":"$base/art/$id.png"}}}"""

    /**
     * Keys are the paths after the /Service.svc prefix. The appconfig's ApiHostName for US is this
     * server's own host, so US API calls come back here. Curation 7 is the homepage's only slot
     * and holds items 11 and 12.
     */
    private val api = mapOf(
        "/geo/country" to """{"CountryCode":"US"}""",
        "/appconfig" to """{"SupportedRegions":[{"CountryCode":"US","ApiHostName":"$host"}]}""",
        "/curation/homepage/false/US" to """{"Result":{"Slots":[{"PlaylistTitle":"Spotlight Channel","Id":"7"}]}}""",
        "/curation/7/US" to """{"Result":{"Items":[${media(11, "Feature")},${media(12, "Series")}]}}""",
        "/recommendation/discovery/10/US" to """{"Result":{"Items":[${media(21, "Feature")}]}}""",
    )

    /** 0.1 s of 8 kHz 16-bit mono silence. */
    private val wav = ByteBuffer.allocate(44 + 1600).order(ByteOrder.LITTLE_ENDIAN).apply {
        // The 44-byte header: the RIFF size is 36 header bytes plus 1600 data bytes, and the fmt
        // chunk is 16 bytes long.
        put("RIFF".toByteArray()); putInt(36 + 1600); put("WAVEfmt ".toByteArray()); putInt(16)
        // PCM format 1, one channel, 8000 samples per second, a byte rate of 16000 (8000 × 2
        // bytes), block align 2, 16 bits per sample. So 1600 data bytes at 16000 bytes per second
        // last 0.1 s.
        putShort(1); putShort(1); putInt(8000); putInt(16000); putShort(2); putShort(16)
        // The data bytes after the header keep the zeros allocate gave them, which is the silence.
        put("data".toByteArray()); putInt(1600)
    }.array()

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val body = when {
                path == "/index.html" -> "<html><body>web app stand-in</body></html>".toByteArray()
                path == "/media.wav" -> wav
                path.startsWith("/Service.svc") -> {
                    requests.add(path to exchange.requestHeaders.getFirst("Authorization"))
                    // An unknown API path is still recorded, then gives null and so a 404.
                    api[path.removePrefix("/Service.svc")]?.toByteArray()
                }
                else -> null
            }
            // A length of -1 tells HttpServer there is no response body, which matches the 404
            // case where nothing is written.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            // Closing the exchange ends the response; the client would otherwise keep waiting on
            // it.
            exchange.close()
        }
        server.start()
        // The properties are set only after start, so anything reading them finds a server that is
        // already listening.
        System.setProperty("alwayson.webAppBaseUrl", base)
        System.setProperty("alwayson.serviceHost", host)
        System.setProperty("alwayson.serviceHttp", "true")
    }
}

/** The system's TV provider (authority android.media.tv): rows in memory, by table and _id. */
class TvProviderStandIn : ContentProvider() {
    /**
     * Rows by table name, the first path segment of the URI; each stored row also carries its _id.
     */
    val tables = mutableMapOf<String, MutableList<ContentValues>>()
    /**
     * Ids are shared across all tables, start at 1 and are not reused after a delete.
     */
    private var nextId = 1L

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null

    fun rows(table: String): List<ContentValues> = tables[table].orEmpty()

    /**
     * The optional second path segment picks one row by _id; without it, every row in the table
     * matches. selection and its arguments are not consulted.
     */
    private fun matching(uri: Uri) = rows(uri.pathSegments[0]).filter { row ->
        uri.pathSegments.getOrNull(1)?.let { row.getAsLong("_id") == it.toLong() } ?: true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Copies values before adding _id, so the caller's ContentValues stay unchanged; the
        // returned URI carries the same id.
        tables.getOrPut(uri.pathSegments[0]) { mutableListOf() }.add(ContentValues(values).apply { put("_id", nextId) })
        return ContentUris.withAppendedId(uri, nextId++)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        val rows = matching(uri)
        // With no projection, the columns are the union of every row's keys plus _id, so even an
        // empty table answers with an _id column.
        val columns = projection ?: (rows.flatMap { it.keySet() } + "_id").distinct().toTypedArray()
        return MatrixCursor(columns).apply { rows.forEach { row -> addRow(columns.map { row.get(it) }) } }
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        val rows = matching(uri)
        // A table that was never written has no list, so nothing is removed and the count is 0.
        tables[uri.pathSegments[0]]?.removeAll(rows)
        return rows.size
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        val rows = matching(uri)
        // Updates the stored ContentValues in place, so later rows() calls see the new values.
        rows.forEach { it.putAll(values) }
        return rows.size
    }

    companion object {
        /** Also declares the launcher activity that a TV provider's channel links to. */
        fun register(): TvProviderStandIn {
            val context = ApplicationProvider.getApplicationContext<Context>()
            val launcher = ComponentName(context, "com.dalvezo.crackle.ui.MainActivity")
            shadowOf(context.packageManager).apply {
                addActivityIfNotPresent(launcher)
                addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER) })
            }
            // Creates and attaches the provider under the android.media.tv authority, so content
            // resolver calls for that authority reach this instance.
            return Robolectric.setupContentProvider(TvProviderStandIn::class.java, "android.media.tv")
        }
    }
}

/** Runs the main looper (and its clock) until the condition holds, for at most 10 s of real time. */
fun idleUntil(condition: () -> Boolean): Boolean {
    // The 10 s limit is wall-clock time, while each step moves the looper's clock by 10 ms. The
    // real sleep gives background threads, such as HTTP calls, time to progress.
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (condition()) return true
        Thread.sleep(10)
    }
    // Returns false once time runs out; callers wrap it in assertTrue where the wait is itself the
    // check.
    return false
}
