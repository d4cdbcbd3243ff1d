/*
 * Binds a number-pad delete key. setItem and setListener store their values, set dirty bits 0x1
 * and 0x2 and request a rebind. A click on the root container hands the stored item to the stored
 * listener. executeBindings only attaches the click listener, on setup bit 0x4, because item and
 * listener are read when the click happens rather than pushed into views.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings.pin.NumberPadItem;
import app.ui.listener.IndexedClickListener;
import com.jalvalor.androidtv.R;

public class ClickableBinding extends ClickableItemBinding implements IndexedClickListener.ItemClickCallback {
    public long dirtyFlags = -1L;
    public final ConstraintLayout container;
    public final View.OnClickListener clickListener;

    public ClickableBinding(final DataBindingComponent component, final View view) {
        // Uses a single slot, holding the root container at index 0.
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, null, null));
    }

    // The views are looked up once before the super constructor runs
    private ClickableBinding(final DataBindingComponent component, final View view, final Object[] os) {
        super(component, view, 0);
        this.container = (ConstraintLayout) os[0];
        this.container.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // onItemClick ignores its index argument, so the 1 here does not affect the click.
        this.clickListener = new IndexedClickListener(this, 1);
        synchronized (this) {
            // Only the setup bit is set, so the first pass just attaches the click listener.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        // Both fields are read when the click happens, so the latest setter values apply even
        // before a rebind. A null listener makes the click do nothing, while a null item is passed
        // on as is.
        final NumberPadItem.Delete item = this.item;
        final ValueCallback<NumberPadItem> listener = this.listener;
        final boolean b = listener != null;
        if (b) {
            listener.accept(item);
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bits 0x1 and 0x2 fall outside this mask, so changing the item or listener triggers a
        // pass that changes no view.
        if ((flags & 0x4L) != 0L) {
            this.container.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Ids 4 and 5 go through the setters so the dirty bits and property notifications stay in
        // step; any other id returns false.
        if (4 == n) {
            this.setItem((NumberPadItem.Delete) o);
        } else {
            if (5 != n) {
                return false;
            }
            this.setListener((ValueCallback) o);
        }
        return true;
    }

    @Override
    public void setItem(final NumberPadItem.Delete item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void setListener(final ValueCallback<NumberPadItem> listener) {
        this.listener = listener;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object value, final int changeId) {
        // The superclass field count is 0, so no observable field is ever registered to report a
        // change.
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
