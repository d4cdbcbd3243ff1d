package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.widget.MarkdownView;

/**
 * Holds the progress bar and the markdown view; both are final and set once in the constructor.
 */
public abstract class WebViewBaseBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final MarkdownView webView;

    public WebViewBaseBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, MarkdownView webView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
