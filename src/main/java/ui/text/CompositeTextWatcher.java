/*
 * Lets a TextView carry one TextWatcher that forwards each callback to optional listeners,
 * skipping any that are null. The before, on-change and after callbacks each go to their own
 * listener. The data-binding listener is also told on every on-change callback.
 */
package ui.text;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.InverseBindingListener;

public class CompositeTextWatcher implements TextWatcher {

    public final TextViewUtils.OnBeforeTextChangedListener beforeListener;
    public final TextViewUtils.OnAfterTextChangedListener afterListener;
    public final InverseBindingListener bindingListener;
    public final TextViewUtils.OnTextChangedListener changeListener;

    /**
     * Parameter order is before, change, binding, after, which differs from the field order.
     */
    public CompositeTextWatcher(TextViewUtils.OnBeforeTextChangedListener beforeListener, TextViewUtils.OnTextChangedListener changeListener, InverseBindingListener bindingListener, TextViewUtils.OnAfterTextChangedListener afterListener) {
        this.beforeListener = beforeListener;
        this.changeListener = changeListener;
        this.bindingListener = bindingListener;
        this.afterListener = afterListener;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (afterListener != null) {
            afterListener.afterTextChanged(editable);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        if (beforeListener != null) {
            beforeListener.beforeTextChanged(charSequence, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (changeListener != null) {
            changeListener.onTextChanged(charSequence, start, before, count);
        }

        // Runs after the change listener, so the binding reads the text once the user listener has
        // seen it.
        if (bindingListener != null) {
            bindingListener.onChange();
        }
    }

}
