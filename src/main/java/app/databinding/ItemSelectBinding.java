/*
 * Base for a selectable row binding. It keeps the title text view and the SelectableItem and
 * callback variables, and leaves setItem and setCallback to subclasses, which decide how changes
 * mark the binding for a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.ui.base4.SelectableItem;

public abstract class ItemSelectBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;
    public SelectableItem item;
    public ValueCallback<SelectableItem> callback;

    public ItemSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    public abstract void setItem(SelectableItem item);

    public abstract void setCallback(ValueCallback<SelectableItem> callback);

}
