/*
 * Concrete binding for the activation layout. The public constructor collects nine view slots with
 * mapBindings, using viewIds to find slots 1 to 8 by resource id, and passes them to
 * ActivationBaseBinding. It then schedules a first bind. executeBindings updates no view; the
 * dirty bits only track whether a bind is pending, and setVariable accepts a single variable id
 * without storing it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.auth.nav.DangVm;
import com.dalvezo.essentials.widget.FocusableConstraintLayout;
import com.jalvalor.androidtv.R;

public class ActivationBinding extends ActivationBaseBinding {
    /**
     * Maps view resource ids to their slot in the objects array. Slot 0, the root
     * ConstraintLayout, is found by its binding tag instead.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * The -1 start value is replaced by 0x2 in the constructor, so a freshly built binding reports
     * a pending bind until executeBindings runs.
     */
    public long dirtyFlags = -1;

    public ActivationBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, viewIds));
    }

    private ActivationBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0, (FocusableConstraintLayout) objects[5], (Guideline) objects[6], (AppCompatTextView) objects[4], (AppCompatTextView) objects[3], (Guideline) objects[1], (AppCompatTextView) objects[2], (AppCompatTextView) objects[8], (AppCompatTextView) objects[7]);
        ((ConstraintLayout) objects[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only variable id 9 is accepted; any other id returns false, so the caller knows it was
        // not handled.
        if (9 != i) {
            return false;
        }
        DangVm vm = (DangVm) obj;
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    static {
        viewIds.put(R.id.glHorizontal30, 1);
        viewIds.put(R.id.pinTitle, 2);
        viewIds.put(R.id.description, 3);
        viewIds.put(R.id.code, 4);
        viewIds.put(R.id.buttonView, 5);
        viewIds.put(R.id.centerGuideLine, 6);
        viewIds.put(R.id.tryAgain, 7);
        viewIds.put(R.id.skipActivation, 8);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
