/*
 * Abstract base for an icon row binding. It keeps the icon, divider, badge and the checkerLayout
 * view as public fields; the detail, title and value text views passed to the constructor are not
 * stored.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class IconRowBaseBinding extends ViewDataBinding {
    public final AppCompatImageView icon;
    public final View divider;
    public final AppCompatImageView badge;

    public final ConstraintLayout root;

    public IconRowBaseBinding(Object bindingComponent, View root2, int localFieldCount, AppCompatTextView detail, AppCompatImageView icon, View divider, AppCompatImageView badge, AppCompatTextView title, ConstraintLayout checkerLayout, AppCompatTextView value) {
        super(bindingComponent, root2, localFieldCount);
        this.icon = icon;
        this.divider = divider;
        this.badge = badge;
        // root is the view passed as checkerLayout, not the root2 view given to the superclass.
        this.root = checkerLayout;
    }
}
