/*
 * Binds one digit key of a number pad. It shows the digit text, sets a content description built
 * from a string resource, and on click passes its item to the listener. Each setter records a
 * dirty bit and requests a rebind; executeBindings then reads the bits once, clears them, and
 * updates only the views those bits affect. The click listener is created once in the constructor
 * and attached to the root on an initial or full rebind.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings.pin.NumberPadItem;
import app.ui.listener.IndexedClickListener;
import com.jalvalor.androidtv.R;
import ui.text.TextViewUtils;

public class DigitSelectorBinding extends DigitSelectorBaseBinding implements IndexedClickListener.ItemClickCallback {
    // bit 0: item, bit 1: listener, bit 2: initial bind
    public long dirtyFlags = -1;
    public final ConstraintLayout root;
    public final AppCompatTextView digitText;
    public final View.OnClickListener clickListener;

    public DigitSelectorBinding(DataBindingComponent component, View view) {
        // Two view slots: root at 0 and the digit text at 1. Both are located by binding tags,
        // since no id map is passed.
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, null));
    }

    private DigitSelectorBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0);
        root = (ConstraintLayout) objects[0];
        root.setTag(null);
        digitText = (AppCompatTextView) objects[1];
        digitText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Wraps this binding as the click callback with index 1; onItemClick ignores the index.
        clickListener = new IndexedClickListener(this, 1);
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        // Reads the current item and listener at click time, so a listener set after binding still
        // receives clicks without a rebind. With no listener the click does nothing, and a null
        // item is passed through as is.
        NumberPadItem.Digit item = this.item;
        ValueCallback<NumberPadItem> listener = this.listener;
        int i2 = 0;
        if (listener != null) {
            i2 = 1;
        }
        if (i2 != 0) {
            listener.accept(item);
        }
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (4 == i) {
            setItem((NumberPadItem.Digit) obj);
            return true;
        } else if (5 != i) {
            return false;
        } else {
            setListener((ValueCallback) obj);
            return true;
        }
    }

    @Override
    public void setItem(NumberPadItem.Digit digit) {
        this.item = digit;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void setListener(ValueCallback<NumberPadItem> listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NumberPadItem.Digit item = this.item;
        String digit = null;
        String description = null;
        // Mask 5 covers the item bit and the initial-bind bit. For example, after only setListener
        // the flags are 2, 5 & 2 is 0, and neither the text nor the description is touched.
        long changed = (5L & flags);
        if (changed != 0) {
            if (item != null) {
                digit = item.getDigit();
            }
            // With a null item, digit stays null and is formatted into the description that way.
            description = String.format(root.getResources().getString(R.string.digit_sel), digit);
        }
        if (changed != 0) {
            if (android.os.Build.VERSION.SDK_INT >= 4) {
                root.setContentDescription(description);
            }
            TextViewUtils.setTextIfChanged(digitText, digit);
        }
        // Bit 4 is set only by the constructor and invalidateAll, so the click listener is
        // attached only on those full rebinds.
        if ((flags & 4L) != 0) {
            root.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
