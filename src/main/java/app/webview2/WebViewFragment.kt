/*
 * Fragment that shows the page named by its "web_url" argument in a WebView. onViewReady makes the
 * WebView background transparent and passes the URL to the WebView's LoadTask. It then installs a
 * client that hides the progress bar when a page finishes and blocks navigation to links.
 */
package app.webview2

import android.graphics.Color
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import app.common.ViewUtils
import com.dalvezo.crackle.ui.settings.webview.WebViewVm
import com.jalvalor.androidtv.R
import app.base.BaseBindingFragment
import app.databinding.WebViewBaseBinding

/**
 * The Web View fragment class
 */
class WebViewFragment : BaseBindingFragment<WebViewBaseBinding, WebViewVm>() {
    private val viewModel: WebViewVm by viewModels()
    override fun createViewModel() = viewModel

    override fun onViewReady() {
        //Retrieving the bundle and loading the content of the web url
        val bundle = arguments
        // With no arguments or no "web_url" string nothing is loaded, but the client below is
        // still installed.
        if (bundle != null) {
            val channelTitle = bundle.getString("web_url")
            if (channelTitle != null) {
                binding!!.webView.setBackgroundColor(Color.TRANSPARENT)
                binding!!.webView.LoadTask().execute(channelTitle, null)
            }
        }
        binding!!.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // This uses a null-safe call, unlike the !! above, so a null binding at callback
                // time skips the hide instead of throwing.
                binding?.let { ViewUtils.setViewGone(it.progressBar) }
            }

            //For Cancel the Override Link
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Returning true tells WebView the request is handled, so tapped links never load.
                return true
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_webview

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
