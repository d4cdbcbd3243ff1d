/*
 * Sets a background colour on a view parent only when that parent is a ViewGroup.
 */
package com.bitmovin.player.ads;

import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewUtils {
    /**
     * Public entry that only forwards to applyBackgroundColor.
     */
    public static final void setParentBackgroundColor(ViewParent viewParent, int color) {
        applyBackgroundColor(viewParent, color);
    }

    private static final void applyBackgroundColor(ViewParent viewParent, int color) {
        ViewGroup viewGroup = null;
        // Any other ViewParent leaves viewGroup null, so the call has no effect.
        if (viewParent instanceof ViewGroup) {
            viewGroup = (ViewGroup) viewParent;
        }
        if (viewGroup != null) {
            viewGroup.setBackgroundColor(color);
        }
    }
}
