/*
 * Abstract binding base that keeps two views of an inflated layout, a spacer view and a content
 * ConstraintLayout, as final fields; subclasses supply the views and any binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DeeplinkBaseBinding extends ViewDataBinding {

    /** Control */
    public final View spacerView;

    public final ConstraintLayout contentLayout;

    public DeeplinkBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, View spacerView, ConstraintLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacerView = spacerView;
        this.contentLayout = contentLayout;
    }
}
