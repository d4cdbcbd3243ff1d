/*
 * Hosts one WebView: onCreate inflates the layout, finds and configures the view, then loads the
 * URL from getWebViewUrl, which subclasses override. evaluateJavascript runs a script in the page
 * and hands its result back as a JSONObject on the UI thread.
 */
package com.jalvalor.alwayson.common.app;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalvalor.alwayson.R;
import com.jalvalor.alwayson.common.support.Log;
import com.jalvalor.alwayson.common.support.StringUtils;

import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {

    protected WebView webView;

    protected String getWebViewUrl() {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);

        findViews();
        setupWebView(webView);

        CookieManager.setAcceptFileSchemeCookies(true);

        // findViews leaves webView null when the layout lacks the id, and then nothing is loaded.
        if (webView != null) {
            String url = getWebViewUrl();
            webView.loadUrl(url);
        }
    }

    protected void findViews() {
        webView = findViewById(R.id.main_webview);
    }

    /**
     * JavaScript and DOM storage are on, zoom controls hidden, media may play without a user
     * gesture, and the app cache and HTTP cache are both off.
     */
    protected void setupWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportMultipleWindows(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setSaveFormData(false);
        webView.setInitialScale(100);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);

        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Does nothing without a view or script; a null callback passes no wrapper, so the result is
     * discarded.
     */
    public void evaluateJavascript(String script, final JsonCallback callback) {
        if (webView == null || script == null) {
            return;
        }
        ValueCallback<String> callbackWrapper = callback == null ? null : new ValueCallback<String>() {
            @Override
            public void onReceiveValue(final String value) {
                try {
                    // An empty string or "null" becomes a null object; any non-object value, such
                    // as a quoted string, fails to parse, is logged, and the callback is never
                    // called.
                    final JSONObject obj = StringUtils.isEmpty(value) || value.equalsIgnoreCase("null") ?
                            null : new JSONObject(value);
                    WebViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onReceiveValue(obj);
                        }
                    });
                }
                catch (Exception e) {
                    Log.error("error for eval: " + script + "\n  " + e.getMessage());
                }
            }
        };

        webView.evaluateJavascript(script, callbackWrapper);
    }

    protected interface JsonCallback {
        void onReceiveValue(JSONObject value);
    }
}
