/*
 * Abstract base for the activation screen binding. Its constructor receives every bound view of
 * the layout but keeps only two of them as public fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.essentials.widget.FocusableConstraintLayout;

public abstract class ActivationBaseBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    public ActivationBaseBinding(Object bindingComponent, View root, int localFieldCount, FocusableConstraintLayout buttonView, Guideline centerGuideLine, AppCompatTextView code, AppCompatTextView description, Guideline glHorizontal30, AppCompatTextView pinTitle, AppCompatTextView skipActivation, AppCompatTextView tryAgain) {
        super(bindingComponent, root, localFieldCount);
        // titleText holds the view passed as skipActivation, and subtitleText holds the one passed
        // as tryAgain; the other views handed to the constructor are not stored.
        this.titleText = skipActivation;
        this.subtitleText = tryAgain;
    }
}
