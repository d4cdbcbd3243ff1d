/*
 * Concrete binding for a layout whose only mapped view is its root ConstraintLayout. It has no
 * variables and no view updates, so its flags go from the initial full-rebind bit to zero on the
 * first executeBindings.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvalor.androidtv.R;

public class SingleLayoutBinding extends SingleViewBinding {

    public long dirtyFlags = -1;

    public SingleLayoutBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 1, null, null));
    }

    private SingleLayoutBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root, 0);
        ConstraintLayout layoutView = (ConstraintLayout) bindings[0];
        layoutView.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x1 is the only bit used; it is set here and by invalidateAll and cleared by
            // executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for any id and keeps nothing, so callers see every variable as accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
