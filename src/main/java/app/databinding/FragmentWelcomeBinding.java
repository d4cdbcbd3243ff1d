/*
 * Abstract data-binding base that keeps four views of its layout, all final and set once in the
 * constructor; it declares no variables or setters, leaving binding logic to a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base of PinEntryBinding (fragment_welcome): the logo (containerOne) fades out, the banner
 * (containerTwo) and greeting (containerThree) fade in, then the whole screen (homeBackground).
 */
public abstract class FragmentWelcomeBinding extends ViewDataBinding {
    public final AppCompatImageView containerOne;
    public final AppCompatImageView containerTwo;
    public final View containerThree;
    public final ConstraintLayout homeBackground;

    /**
     * The code, description and pinTitle text views are accepted but not stored, and
     * containerThree precedes containerTwo in the argument order, so positional callers must match
     * it.
     */
    public FragmentWelcomeBinding(Object bindingComponent, View root, int localFieldCount,
                                  AppCompatTextView code, AppCompatImageView containerOne, View containerThree,
                                  AppCompatImageView containerTwo, AppCompatTextView description,
                                  ConstraintLayout homeBackground, AppCompatTextView pinTitle) {
        super(bindingComponent, root, localFieldCount);
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.containerThree = containerThree;
        this.homeBackground = homeBackground;
    }
}
