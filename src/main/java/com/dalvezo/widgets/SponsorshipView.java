/*
 * Builds a constraint-layout widget that hosts a web view for sponsored pages. The constructor
 * inflates the layout, finds the web view, wraps both in the public binding field, configures the
 * web view and hides it. Later, loadSponsoredUrl reads that binding to set an initial zoom, show
 * the view and load the page. In edit mode the constructor returns before inflating, so binding
 * stays null.
 */
package com.dalvezo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c7.SponsorshipWebChromeClient;
import c7.SponsorshipWebViewClient;

import com.jalvalor.androidtv.R;

import gk.Logs;

import j2.Units;

import pe.Checks;

import x2.SponsoredContentBinding;

public final class SponsorshipView extends ConstraintLayout {

    public SponsoredContentBinding binding;

    public SponsorshipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.paramNotNull(context, "context");

        if (isInEditMode()) {
            return;
        }

        // Inflating with attachToRoot false returns the layout's own root rather than this view,
        // so it can be added explicitly and searched next.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_sponsored_content, this, false);

        addView(root);

        // Look for the web view among the children of the inflated layout
        View found = null;
        // Only each direct child and its descendants are searched, not the root itself, and the
        // first match ends the loop.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                found = group.getChildAt(i).findViewById(R.id.webview);
                if (found != null) {
                    break;
                }
            }
        }
        WebView webview = (WebView) found;
        // A layout without the web view fails here with a message naming the missing resource ID.
        if (webview == null) {
            String resourceName = root.getResources().getResourceName(R.id.webview);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The cast assumes the inflated root is a ConstraintLayout.
        SponsoredContentBinding binding = new SponsoredContentBinding(5, (ConstraintLayout) root, webview);

        this.binding = binding;

        webview.setWebViewClient(new SponsorshipWebViewClient());
        webview.setWebChromeClient(new SponsorshipWebChromeClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(false);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // This later call leaves overview mode enabled, overriding the false set above.
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        webview.setLayerType(1, null); // View.LAYER_TYPE_SOFTWARE
        // Color 0 is fully transparent, so the hosting layout shows through.
        webview.setBackgroundColor(0);
        webview.clearFocus();
        webview = (WebView) binding.webview;
        Checks.valueNotNull(webview, "binding.webview");
        // The view stays hidden until loadSponsoredUrl makes it visible.
        webview.setVisibility(View.INVISIBLE);
    }

    public final void loadSponsoredUrl(String url) {
        Checks.paramNotNull(url, "url");
        Logs.logger.log("URL:" + url);
        Context context = getContext();
        Checks.valueNotNull(context, "context");
        int scaleFactor = Units.toPx(context, 1);
        SponsoredContentBinding sponsoredContentBinding = binding;
        // Each read of binding is null-checked, and if missingProperty returns, throw null raises
        // a NullPointerException.
        if (sponsoredContentBinding == null) {
            Checks.missingProperty("binding");
            throw null;
        }
        float f = (float) scaleFactor / 4.0F;
        // Initial scale is a percentage of toPx's result over 4: 3 pixels gives f = 0.75 and a
        // scale of 75, and 4 pixels gives 100.
        int i = (int) (f * 100);
        WebView webview = (WebView) sponsoredContentBinding.webview;
        webview.setInitialScale(i);
        sponsoredContentBinding = binding;
        if (sponsoredContentBinding == null) {
            Checks.missingProperty("binding");
            throw null;
        }
        webview = (WebView) sponsoredContentBinding.webview;
        Checks.valueNotNull(webview, "binding.webview");
        // 0 is View.VISIBLE, so the view is shown before the page starts loading.
        webview.setVisibility(0);
        sponsoredContentBinding = binding;
        if (sponsoredContentBinding == null) {
            Checks.missingProperty("binding");
            throw null;
        }
        webview = (WebView) sponsoredContentBinding.webview;
        webview.loadUrl(url);
    }
}
