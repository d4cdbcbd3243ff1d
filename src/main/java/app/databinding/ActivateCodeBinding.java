/*
 * Abstract base for the activate-code screen binding. It keeps the view model variable and four
 * text views chosen from the views a subclass passes in. The layout, the guideline, the image and
 * the other two text views are accepted but not stored.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.authentication.ActivateCodeVm;
import com.dalvezo.essentials.widget.FocusableConstraintLayout;

public abstract class ActivateCodeBinding extends ViewDataBinding {
    public ActivateCodeVm viewModel;
    public final AppCompatTextView titleText;
    public final AppCompatTextView pinText;
    public final AppCompatTextView descriptionText;
    public final AppCompatTextView bottomText;

    /**
     * n is the number of observable fields the superclass tracks; the subclass passes 2, one for
     * each of its LiveData registrations.
     */
    public ActivateCodeBinding(final Object o, final View view, final int n, final AppCompatTextView appCompatTextView, final FocusableConstraintLayout focusableConstraintLayout, final AppCompatTextView appCompatTextView2, final Guideline guideline, final AppCompatTextView pinText, final AppCompatTextView appCompatTextView3, final AppCompatImageView appCompatImageView, final AppCompatTextView appCompatTextView4, final AppCompatTextView descriptionText, final AppCompatTextView bottomText) {
        super(o, view, n);
        this.titleText = appCompatTextView2;
        this.pinText = pinText;
        this.descriptionText = descriptionText;
        this.bottomText = bottomText;
    }
}
