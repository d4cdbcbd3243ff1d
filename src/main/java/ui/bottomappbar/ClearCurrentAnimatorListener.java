/*
 * Animator listener that sets the bar's U field to null on animation end; Android also calls
 * onAnimationEnd after a cancel, so both outcomes clear it.
 */
package ui.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class ClearCurrentAnimatorListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;

    public ClearCurrentAnimatorListener(BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bar.U = null;
    }
}
