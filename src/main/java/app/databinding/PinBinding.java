/*
 * Abstract base for the PIN screen binding. It keeps the PinVm variable and the title, subtitle,
 * action button and footer texts. It also keeps the digit list and the four PinView fields taken
 * from the constructor arguments. The root layout, both guidelines and the image view are accepted
 * but not stored.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.settings.pin.PinView;
import com.dalvezo.crackle.ui.settings.pin.PinVm;
import com.dalvezo.essentials.widget.FocusableConstraintLayout;
import com.dalvezo.essentials.widget.TvHorizontalRv;

public abstract class PinBinding extends ViewDataBinding {
    public PinVm viewModel;
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;
    public final PinView pinView;
    public final PinView confirmPinView;
    public final AppCompatTextView actionButton;
    public final TvHorizontalRv pinList;
    public final PinView pinInputView;
    public final AppCompatTextView footerText;
    public final PinView repeatPinView;

    /**
     * n is the count of observable fields the subclass registers, and the order of the view
     * arguments must match the subclass's call exactly.
     */
    public PinBinding(final Object o, final View view, final int n, final FocusableConstraintLayout focusableConstraintLayout, final AppCompatTextView title, final Guideline guideline, final AppCompatTextView subtitle, final PinView pinView, final PinView confirmPinView, final Guideline guideline2, final AppCompatImageView appCompatImageView, final AppCompatTextView actionButton, final TvHorizontalRv pinList, final PinView pinInputView, final AppCompatTextView footerText, final PinView repeatPinView) {
        super(o, view, n);
        this.title = title;
        this.subtitle = subtitle;
        this.pinView = pinView;
        this.confirmPinView = confirmPinView;
        this.actionButton = actionButton;
        this.pinList = pinList;
        this.pinInputView = pinInputView;
        this.footerText = footerText;
        this.repeatPinView = repeatPinView;
    }
}
