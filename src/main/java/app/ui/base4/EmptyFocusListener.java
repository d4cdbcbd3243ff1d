package app.ui.base4;

import android.view.View;

/**
 * Has no state, so the single INSTANCE can be shared by any number of views.
 */
public final class EmptyFocusListener implements View.OnFocusChangeListener {
    public static final EmptyFocusListener INSTANCE = new EmptyFocusListener();

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only reads the fragment's static position; focus changes are otherwise ignored.
        int defaultPosition = SearchFragment.DEFAULT_POSITION;
    }
}
