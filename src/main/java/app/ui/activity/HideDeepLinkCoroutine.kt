/*
 * Suspends for one second, then sets the deep-link spacer to GONE.
 */
package app.ui.activity

import android.view.View
import com.dalvezo.crackle.ui.MainActivity
import app.databinding.DeeplinkBaseBinding
import kotlinx.coroutines.delay

suspend fun hideDeepLinkCoroutine(activity: MainActivity) {
    delay(1000L)
    (activity.binding as DeeplinkBaseBinding).spacerView.visibility = View.GONE
}
