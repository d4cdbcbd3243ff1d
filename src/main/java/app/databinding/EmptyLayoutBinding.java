/*
 * Binding for a layout with only a root view and no variables. The constructor clears the root's
 * tag, registers the binding on the view and schedules one bind; that bind does nothing beyond
 * clearing the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvalor.androidtv.R;

public class EmptyLayoutBinding extends EmptyRootBinding {
    public long dirtyFlags = -1;

    public EmptyLayoutBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, null, null));
    }

    private EmptyLayoutBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0);
        ((ConstraintLayout) objects[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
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
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Any variable id is reported as handled and the value is dropped, so setting a variable
        // never changes the views.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x1 is ever set, so hasPendingBindings is true just between invalidateAll and
            // the next executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
