/*
 * Abstract base for a web view screen binding that exposes the progress bar and the app's web view
 * as public fields set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.webview.AppWebView;

public abstract class WebViewBaseBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final AppWebView webView;

    public WebViewBaseBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, AppWebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
