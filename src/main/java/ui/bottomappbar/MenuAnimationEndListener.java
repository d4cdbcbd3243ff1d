/*
 * Animator listener that calls the bar's B method with the stored menu view, animation mode and
 * animate flag. It does so only when the animation finished without being cancelled.
 */
package ui.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class MenuAnimationEndListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int animationMode;
    public final boolean animate;
    public boolean cancelled;

    public MenuAnimationEndListener(
            BottomAppBar bar, ActionMenuView menuView, int animationMode, boolean animate) {
        this.bar = bar;
        this.menuView = menuView;
        this.animationMode = animationMode;
        this.animate = animate;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android delivers onAnimationEnd right after onAnimationCancel, so this flag is what
        // keeps a cancelled animation from reaching B.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            bar.B(menuView, animationMode, animate);
        }
    }
}
