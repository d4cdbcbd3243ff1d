/*
 * Abstract base holding the delete key's item and the callback that receives it; subclasses
 * implement the setters to flag the change and request a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.settings.pin.NumberPadItem;

public abstract class ClickableItemBinding extends ViewDataBinding {
    public NumberPadItem.Delete item;
    public ValueCallback<NumberPadItem> listener;

    public ClickableItemBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }

    public abstract void setItem(final NumberPadItem.Delete p0);

    public abstract void setListener(final ValueCallback<NumberPadItem> p0);
}
