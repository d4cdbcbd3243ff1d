/*
 * Abstract base holding a number-pad item and the callback that receives it; subclasses implement
 * both setters to record the change and rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.settings.pin.NumberPadItem;

public abstract class ItemBinding extends ViewDataBinding {
    public NumberPadItem item;
    public ValueCallback<NumberPadItem> listener;

    public ItemBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }

    public abstract void setItem(final NumberPadItem p0);

    public abstract void setListener(final ValueCallback<NumberPadItem> p0);
}
