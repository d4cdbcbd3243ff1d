/*
 * Data binding for a layout whose one mapped view is its root and which has no bound expressions,
 * so it only tracks a dirty flag that rebinding clears.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvalor.androidtv.R;
import viewmodel.BaseViewModel;

public class ItemBinding extends BindingBase {
    /**
     * Nonzero means bindings are pending; the constructor and invalidateAll set it and
     * executeBindings clears it, each under the instance lock.
     */
    public long dirtyFlags = -1L;
    public final View rootView;

    public ItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One view slot is mapped, so bindings[0] is the root itself, which is then tagged with
        // this binding.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);

        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    // setter for data item
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Only variable id 9 is accepted and reported as true; any other id gives false, and a
        // non-null value that is not a BaseViewModel makes the cast throw.
        if (9 == variableId) {
            BaseViewModel item = (BaseViewModel) variable;
            variableSet = true;
        }
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
