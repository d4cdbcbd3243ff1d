/*
 * Binding for a layout with no bound variables. It clears the root's binding tag, stores itself on
 * the view and keeps a single dirty bit, 0x1, that marks a pending pass. executeBindings only
 * clears that bit, because there is nothing to push into the views.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvalor.androidtv.R;

public class RootLayoutBinding extends SimpleBinding {
    public long dirtyFlags = -1L;

    public RootLayoutBinding(final DataBindingComponent component, final View view) {
        // Uses one slot, the root ConstraintLayout at index 0.
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, null, null));
    }

    // The views are looked up once before the super constructor runs
    private RootLayoutBinding(final DataBindingComponent component, final View view, final Object[] os) {
        super(component, view, 0);
        ((ConstraintLayout) os[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 0x1 keeps hasPendingBindings true until the first pass clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object value, final int changeId) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Every variable id is accepted and the value is ignored, so this reports success without
        // storing anything.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the bit makes hasPendingBindings true until the next pass clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
