/*
 * Subclasses HomeActivity to log every non-null script passed to evaluateJavascript before running
 * it as usual. It also exposes the activity's WebView, so tests can check what the activity sent
 * to the page.
 */
package com.jalvalor.alwayson;

import android.webkit.WebView;

import com.jalvalor.alwayson.app.HomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The web app's side of the bridge: every script the activity runs in the page. */
public class RecordingHomeActivity extends HomeActivity {
    /**
     * Adds go through the synchronized wrapper; ran holds the same list's lock while streaming
     * over it, as the wrapper requires for iteration.
     */
    public final List<String> scripts = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void evaluateJavascript(String script, JsonCallback callback) {
        if (script != null) scripts.add(script);
        super.evaluateJavascript(script, callback);
    }

    public boolean ran(String part) {
        synchronized (scripts) {
            return scripts.stream().anyMatch(script -> script.contains(part));
        }
    }

    public WebView page() {
        return webView;
    }
}
