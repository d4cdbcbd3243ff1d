/*
 * Holds six of the sign-in layout's views as public final fields. The constructor receives twenty
 * views but passes only the binding component, root and local field count to ViewDataBinding, so
 * the guidelines, check views, icon, title, description and button view are not kept.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.authentication.CheckTextView;
import com.dalvezo.essentials.widget.FocusableConstraintLayout;

/**
 * Base of SignInBinding (fragment_signin): the views SignInFragment reaches. The three choices are
 * labelView (sign in), titleView (create account) and bodyView (skip).
 */
public abstract class SignInBaseBinding extends ViewDataBinding {
    public final AppCompatImageView containerOne;
    public final AppCompatImageView containerTwo;
    /**
     * Unlike the two image containers, this one is typed as a plain View.
     */
    public final View containerThree;
    public final AppCompatTextView labelView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView bodyView;

    /**
     * The view parameters are ordered alphabetically by name, so containerThree comes before
     * containerTwo and callers must follow this order exactly.
     */
    public SignInBaseBinding(Object bindingComponent, View root, int localFieldCount,
                             Guideline bodyLeftGuide, Guideline bodyRightGuide, FocusableConstraintLayout buttonView,
                             AppCompatImageView containerOne, View containerThree, AppCompatImageView containerTwo,
                             AppCompatTextView createAccount, AppCompatTextView description, CheckTextView fifthView,
                             CheckTextView firstView, AppCompatImageView iconApp, Guideline leftGuideLine,
                             Guideline rightGuideLine, AppCompatTextView signIn, AppCompatTextView skip,
                             CheckTextView thirdView, AppCompatTextView title) {
        super(bindingComponent, root, localFieldCount);
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.containerThree = containerThree;
        // Each of the three text fields takes the parameter with a different name: signIn,
        // createAccount and skip.
        this.labelView = signIn;
        this.titleView = createAccount;
        this.bodyView = skip;
    }
}
