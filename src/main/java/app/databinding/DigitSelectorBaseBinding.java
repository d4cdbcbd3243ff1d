/*
 * Abstract base for a number-pad digit binding, holding the digit item and the callback that
 * receives it; subclasses implement the two setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.settings.pin.NumberPadItem;

public abstract class DigitSelectorBaseBinding extends ViewDataBinding {
    public NumberPadItem.Digit item;
    public ValueCallback<NumberPadItem> listener;

    public DigitSelectorBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(NumberPadItem.Digit item);

    public abstract void setListener(ValueCallback<NumberPadItem> listener);
}
