/*
 * Runs AppWebView's LoadTask on a Markdown page served by StandInBackend. It then checks, through
 * the Robolectric shadow, that the HTML passed to loadDataWithBaseURL is the rendered heading and
 * paragraph.
 */
package app.webview

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.network.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppWebViewTest {
    @Test
    fun aMarkdownPageShowsItsText() {
        val view = AppWebView(ApplicationProvider.getApplicationContext(), null)
        // The terms page's address, as the settings screen gives it.
        view.LoadTask().execute(StandInBackend.server.baseUrl() + "md/tos/tos.md", null).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            "<h1>Terms of Use</h1><p>These stand-in terms cover use of the app on this machine.</p>",
            shadowOf(view).lastLoadDataWithBaseURL.data
        )
    }
}
