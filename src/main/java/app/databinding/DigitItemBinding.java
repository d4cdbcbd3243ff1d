/*
 * Binds one number-pad key. It shows a NumberPadItem's label in digitText, builds the root's
 * content description from the digit_sel string and that label, and forwards clicks on the root to
 * a ValueCallback. setItem and setListener set bits in dirtyFlags and request a rebind: bit 1 for
 * item, bit 2 for listener. Bit 4 means a full refresh and is set at construction and by
 * invalidateAll. executeBindings takes and clears the bits under the object lock and updates only
 * the views those bits cover.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvalor.androidtv.R;
import app.ui.listener.IndexedClickListener;
import app.settings.pin.NumberPadItem;
import ui.text.TextViewUtils;

public class DigitItemBinding extends ItemBinding implements IndexedClickListener.ItemClickCallback {

    /**
     * Starts at -1, but the constructor overwrites it with 4 before any binding runs.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView digitText;
    public final View.OnClickListener clickListener;

    public DigitItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the layout's two bound views into an array, with the root layout at
        // index 0 and the label at index 1, the order the private constructor reads them in.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private DigitItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.digitText = (AppCompatTextView) bindings[1];
        this.digitText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The index 1 arrives as viewIndex in onItemClick, which ignores it.
        this.clickListener = new IndexedClickListener(this, 1);
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int viewIndex, View view) {
        // item and listener are inherited fields read when the click happens, so a listener set
        // since the last rebind is still used. With no listener the click does nothing, and a null
        // item is passed on as is.
        final NumberPadItem item = this.item;
        final ValueCallback<NumberPadItem> listener = this.listener;
        final boolean listenerNonNull3 = listener != null;
        if (listenerNonNull3) {
            listener.accept(item);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String description = null;
        java.lang.String digitSelDigitdigitItemitemlabelJavaLangStringNull = null;
        NumberPadItem item = this.item;

        // Mask 5 matches bit 1 or bit 4, so a new item or a full refresh recomputes the label and
        // description. A listener-only change (flags 2) skips this block.
        if ((dirtyFlags & 5L) != 0) {
            digitSelDigitdigitItemitemlabelJavaLangStringNull = null;
            if (item != null) {
                digitSelDigitdigitItemitemlabelJavaLangStringNull = item.getLabel();
            }

            description = String.format(rootLayout.getResources().getString(R.string.digit_sel), digitSelDigitdigitItemitemlabelJavaLangStringNull);
        }

        if ((dirtyFlags & 5L) != 0) {
            if (android.os.Build.VERSION.SDK_INT >= 4) {
                this.rootLayout.setContentDescription(description);
            }

            TextViewUtils.setTextIfChanged(this.digitText, digitSelDigitdigitItemitemlabelJavaLangStringNull);
        }
        // Only a full refresh attaches the click listener, because the one listener object reads
        // the current item and listener at click time.
        if ((dirtyFlags & 4) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setItem((NumberPadItem) variable);
        }
        else if (5 == variableId) {
            setListener((ValueCallback<NumberPadItem>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(NumberPadItem item) {
        this.item = item;
        synchronized(this) {
            // Example: flags are 0 after a rebind and setItem makes them 1, so the next
            // executeBindings runs the mask-5 blocks but not the mask-4 one.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setListener(ValueCallback<NumberPadItem> listener) {
        this.listener = listener;
        synchronized(this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }
}
