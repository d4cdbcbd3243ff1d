/*
 * Observer for MainActivity events whose kind picks one of two reactions. Kind 0 finishes the
 * activity on any emission. Any other kind restores the home screen: it resumes a paused trailer
 * in a resumed HomeFragment and moves focus to the hero's watch-now control unless the main menu
 * holds focus. The emitted value is cast to Unit and otherwise unused.
 */
package app.ui.activity;

import android.app.Activity;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.dalvezo.crackle.ui.MainActivity;
import com.dalvezo.crackle.ui.main.MainFragment;
import com.dalvezo.crackle.widget.HeroConstraintLayout;
import com.dalvezo.player.CracklePlayerView;

import app.databinding.MainMenuBaseBinding;
import app.home.curations.HomeFragment;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityObserver implements Observer {
    /**
     * 0 finishes the activity; every other value runs the resume-and-focus branch.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityObserver(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Activity activity2 = this.activity;
                Unit unit = (Unit) obj;
                int start_activity_flags = MainActivity.initialFlags;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                activity2.finish();
                return;
            default:
                MainActivity mainActivity = this.activity;
                Unit unit2 = (Unit) obj;
                int start_activity_flags2 = MainActivity.initialFlags;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // findFirstOfType gives null when no such fragment exists, which skips the resume.
                HomeFragment findFirstOfType = mainActivity.findFirstOfType(HomeFragment.class);
                // Resumes only when a HomeFragment exists, its player is paused, and it is resumed.
                if (!(findFirstOfType == null || !((CracklePlayerView) findFirstOfType.getTrailerPlayer()).isPaused() || !findFirstOfType.isResumed())) {
                    ((CracklePlayerView) findFirstOfType.getTrailerPlayer()).resume();
                }
                // Focus moves only when a MainFragment exists and its menu lacks focus, so a menu
                // the user is in keeps focus.
                MainFragment findFirstOfType2 = mainActivity.findFirstOfType(MainFragment.class);
                if (findFirstOfType2 != null) {
                    ViewDataBinding viewDataBinding = findFirstOfType2.getBinding();
                    // Throws if the MainFragment's view binding is already gone.
                    Intrinsics.checkNotNull(viewDataBinding);
                    if (!((MainMenuBaseBinding) viewDataBinding).mainMenu.hasFocus()) {
                        HomeFragment findFirstOfType3 = mainActivity.findFirstOfType(HomeFragment.class);
                        // A missing HomeFragment or hero layout leaves focus where it is.
                        HeroConstraintLayout heroLayout = findFirstOfType3 == null ? null : findFirstOfType3.getHeroLayout();
                        if (heroLayout != null) {
                            heroLayout.focusWatchNow();
                        }
                    }
                }
                return;
        }
    }
}
