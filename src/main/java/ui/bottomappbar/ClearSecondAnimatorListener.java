/*
 * Animator listener that sets the bar's V field to null on animation end; Android also calls
 * onAnimationEnd after a cancel, so both outcomes clear it.
 */
package ui.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class ClearSecondAnimatorListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;

    public ClearSecondAnimatorListener(BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bar.V = null;
    }
}
