/*
 * Binds a dialog layout of eight views with no data variables. The constructor maps the root
 * ConstraintLayout and seven id'd views and hands them to the superclass, and each rebind just
 * clears the dirty flag. setVariable returns true for every id. The message view's id comes from a
 * player library's R class rather than the app's.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.essentials.widget.FocusableConstraintLayout;
import com.jalvalor.androidtv.R;

public class DialogBinding extends FocusableItemBinding {

    /**
     * Slot numbers are indexes into the mapBindings array; slot 0 is the root layout, so the array
     * size passed below must stay 8.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.verticalGuideLine, 1);
        viewIdMap.put(R.id.icon, 2);
        viewIdMap.put(R.id.buttons, 3);
        viewIdMap.put(R.id.submit, 4);
        viewIdMap.put(R.id.exit, 5);
        viewIdMap.put(R.id.title, 6);
        viewIdMap.put(com.bitmovin.player.R.id.message, 7);
    }

    public long dirtyFlags =
            -1L;

    public DialogBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewIdMap));
    }

    private DialogBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Arguments follow the superclass constructor's parameter order, not slot order, so
        // buttons (slot 3) comes first and the guideline (slot 1) last.
        super(bindingComponent, view, 0, (FocusableConstraintLayout) objects[3], (AppCompatTextView) objects[5],
                (AppCompatImageView) objects[2], (AppCompatTextView) objects[7], (AppCompatTextView) objects[4],
                (AppCompatTextView) objects[6], (Guideline) objects[1]);
        ((ConstraintLayout) objects[0]).setTag(null);
        // Tagging the root with this binding lets data binding look the binding up again from the
        // view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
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
