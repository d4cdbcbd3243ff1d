/*
 * Abstract binding base that keeps five views of an item layout (title, subtitle, icon, status and
 * action) as final fields; binding logic is left to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.essentials.widget.FocusableConstraintLayout;

public abstract class FocusableItemBinding extends ViewDataBinding {

    public static final int DEFAULT_INDEX = 0;

    /** Control */
    public final AppCompatTextView actionView;

    public final AppCompatTextView titleView;

    public final AppCompatTextView subtitleView;

    public final AppCompatImageView iconView;

    public final AppCompatTextView statusView;

    /**
     * Of the views passed in, the root FocusableConstraintLayout and the guideline are not kept;
     * the other five are stored for direct access.
     */
    public FocusableItemBinding(Object _bindingComponent, View _root, int _localFieldCount, FocusableConstraintLayout rootLayout, AppCompatTextView titleView, AppCompatImageView iconView, AppCompatTextView subtitleView, AppCompatTextView statusView, AppCompatTextView actionView, Guideline guideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.statusView = statusView;
        this.actionView = actionView;
    }
}
