/*
 * Binds a Boolean checked value to the checkbox of a settings screen. setChecked stores the value,
 * sets bit 0x1 and requests a rebind. executeBindings clears the bits once and, if 0x1 or the
 * initial-bind bit 0x2 was set, moves the checkbox to the unboxed value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvalor.androidtv.R;

public class SettingsCheckBinding extends SettingsCheckBaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1;

    public SettingsCheckBinding(DataBindingComponent component, View view) {
        // Slot 0 is the NestedScrollView root and slot 1 the checkbox, both found by binding tags;
        // slots 2 to 5 come from viewIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, viewIds));
    }

    private SettingsCheckBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0, (AppCompatTextView) objects[4], (AppCompatCheckBox) objects[1], (LinearLayout) objects[5], (AppCompatTextView) objects[2], (AppCompatTextView) objects[3]);
        checkBox.setTag(null);
        ((NestedScrollView) objects[0]).setTag(null);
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
        // Only variable id 6 is handled; a non-Boolean value throws ClassCastException in the
        // cast.
        if (6 != i) {
            return false;
        }
        setChecked((Boolean) obj);
        return true;
    }

    @Override
    public void setChecked(Boolean bool) {
        this.mChecked = bool;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean checked = this.mChecked;
        boolean checkBoxIsChecked = false;
        // Mask 3 covers the checked bit and the initial bind. For example, setChecked(true) gives
        // flags 1, and the box becomes checked on the next bind.
        long changed = (flags & 3L);
        if (changed != 0) {
            // A null mChecked unboxes to false, so the box is shown unchecked.
            checkBoxIsChecked = safeUnbox(checked);
        }
        if (changed != 0) {
            CompoundButton compoundButton = this.checkBox;
            // setChecked is called only when the state differs, so rebinding with an unchanged
            // value leaves the checkbox alone.
            if (compoundButton.isChecked() != checkBoxIsChecked) {
                compoundButton.setChecked(checkBoxIsChecked);
            }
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

    static {
        viewIds.put(R.id.zaldeLiaTitle, 2);
        viewIds.put(R.id.playbackSettingsTitle, 3);
        viewIds.put(R.id.body_tv, 4);
        viewIds.put(R.id.dns_cb_parent, 5);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
