/*
 * Concrete binding that maps the content layout and the id-only spacer view and accepts variable
 * id 9. It has no views to update, so each rebind only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.ActivityVm;
import com.jalvalor.androidtv.R;

public class DeeplinkBinding extends DeeplinkBaseBinding {

    /**
     * Lists views that have an id but no binding expression; R.id.deeplink lands in slot 1, which
     * becomes spacerView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.deeplink, 1);
    }

    public DeeplinkBinding(DataBindingComponent _bindingComponent, View _root) {
        // Two slots: 0 is the root content layout, and 1 is the view found by id.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, null, sViewsWithIds));
    }

    private DeeplinkBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root, 0, (View) bindings[1], (ConstraintLayout) bindings[0]);
        this.contentLayout.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x2 marks a full rebind and stays pending until the first executeBindings clears it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to views, so this only resets the flags, which makes
        // hasPendingBindings return false.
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
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (9 == variableId) {
            ActivityVm vm = (ActivityVm) value;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
