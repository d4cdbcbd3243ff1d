package app.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AppWebView extends WebView {
    /**
     * Inflation from XML layouts calls this two-argument constructor.
     */
    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
