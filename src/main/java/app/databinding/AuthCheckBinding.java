/*
 * Holds final references to six views of an inflated layout, picked from the long list of views a
 * concrete subclass passes to the constructor, so callers can reach them directly. It declares no
 * binding variables or update logic; dirty tracking and rebinding come from ViewDataBinding and
 * the subclass.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.authentication.CheckTextView;
import com.dalvezo.essentials.widget.FocusableConstraintLayout;

public abstract class AuthCheckBinding extends ViewDataBinding {

    /** Control */
    public final AppCompatTextView bodyView;

    public final AppCompatTextView titleView;

    public final AppCompatTextView labelView;

    public final AppCompatImageView checkIcon;

    public final AppCompatImageView iconView;

    public final View divider;

    /**
     * Receives every mapped view of the layout but keeps only iconView, divider, checkIcon,
     * labelView, titleView and bodyView; the guidelines, root layout, subtitle, the three
     * CheckTextView options, arrow icon and footer text are not held here.
     */
    public AuthCheckBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline guideStart, Guideline guideEnd, FocusableConstraintLayout rootLayout, AppCompatImageView iconView, View divider, AppCompatImageView checkIcon, AppCompatTextView labelView, AppCompatTextView subtitleView, CheckTextView optionOneView, CheckTextView optionTwoView, AppCompatImageView arrowIcon, Guideline guideTop, Guideline guideBottom, AppCompatTextView titleView, AppCompatTextView bodyView, CheckTextView optionThreeView, AppCompatTextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.divider = divider;
        this.checkIcon = checkIcon;
        this.labelView = labelView;
        this.titleView = titleView;
        this.bodyView = bodyView;
    }
}
