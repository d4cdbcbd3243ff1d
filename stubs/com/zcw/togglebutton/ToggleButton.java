// Stands in for the on/off switch view of com.zcw.togglebutton (not served by Maven Central), which
// com.dalvezo.essentials.widget.ToggleButton extends: the members that subclass and its callers use.
package com.zcw.togglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    /** Told of every change the user makes (a click toggles the switch). */
    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private boolean toggleOn;
    private OnToggleChanged listener;

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> toggle(true));
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public void setToggleOn() {
        setToggleOn(true);
    }

    public void setToggleOn(boolean animate) {
        toggleOn = true;
        refreshDrawableState();
    }

    public void setToggleOff(boolean animate) {
        toggleOn = false;
        refreshDrawableState();
    }

    public void toggle(boolean animate) {
        if (toggleOn) setToggleOff(animate); else setToggleOn(animate);
        if (listener != null) listener.onToggle(toggleOn);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        return toggleOn ? mergeDrawableStates(state, new int[] {android.R.attr.state_checked}) : state;
    }
}
