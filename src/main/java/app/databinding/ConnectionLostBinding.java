/*
 * Binds a layout whose root is a ConnectionLostView and which has no data variables. Construction
 * and invalidateAll set dirty bit 1 and schedule a rebind. The rebind then turns off the view's
 * loading state and makes it visible. The dirty flag is only touched under the object lock, so
 * setters, invalidateAll and executeBindings may run on different threads.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.widget.ConnectionLostView;
import com.jalvalor.androidtv.R;
import app.binding.ViewUtilsKt;

public class ConnectionLostBinding extends ConnectionLostBaseBinding {

    public long dirtyFlags =
            -1L;

    public ConnectionLostBinding(DataBindingComponent bindingComponent, View view) {
        // With one binding and no id map, mapBindings puts the root view at index 0, and that root
        // is the ConnectionLostView itself.
        super(bindingComponent, view, 0, (ConnectionLostView) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0]);
        this.connectionLostView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long l;
        synchronized (this) {
            // Reading and clearing under the lock means a flag set after this point schedules a
            // fresh rebind instead of being lost.
            l = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((l & 1) != 0) {
            ConnectionLostView connectionLostView = this.connectionLostView;
            int defaultValue = ConnectionLostView.DEFAULT_VALUE;
            // Every full bind resets loading to false and forces the view visible, overriding
            // whatever state was set on the view directly before the rebind.
            connectionLostView.setIsLoading(false);
            ViewUtilsKt.setVisibleOrGone(this.connectionLostView, true);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
