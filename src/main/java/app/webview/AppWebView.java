/*
 * Shows markdown text in a WebView as simple HTML. loadMarkdown splits the text into blocks, turns
 * leading hashes into heading tags and everything else into paragraphs, and escapes the text so
 * any markup inside it appears literally. LoadTask reads text from a URL on a background thread
 * and passes it to loadMarkdown on the main thread. As an inner class, each task is tied to the
 * view that created it.
 */
package app.webview;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AppWebView extends WebView {
    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows markdown as HTML: "#" lines as headings, blank-line separated blocks as paragraphs.
     */
    public void loadMarkdown(String markdown) {
        StringBuilder html = new StringBuilder();
        // Blocks split on a blank line, which may contain whitespace. Single newlines stay inside
        // a block and collapse when the HTML is rendered. Empty input yields one empty block,
        // which renders as an empty paragraph.
        for (String block : markdown.trim().split("\\n\\s*\\n")) {
            int level = 0;
            while (level < block.length() && level < 6 && block.charAt(level) == '#') level++;
            String tag = level > 0 ? "h" + level : "p";
            html.append('<').append(tag).append('>').append(Html.escapeHtml(block.substring(level).trim()))
                    .append("</").append(tag).append('>');
        }
        // With a null base URL the page loads as about:blank.
        loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
    }

    /**
     * Downloads the markdown page at the first argument and shows it; a failed download shows
     * nothing.
     */
    public class LoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            // Only the first argument is read, and try-with-resources closes the stream.
            // MalformedURLException is an IOException, so a bad URL also returns null.
            try (InputStream in = new URL(args[0]).openStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String markdown) {
            // Runs on the main thread, where the WebView may be touched. The null left by a failed
            // download is ignored.
            if (markdown != null) loadMarkdown(markdown);
        }
    }
}
