/*
 * Binds a single String, titleText, into the title view. setVariable with id 8 stores the string,
 * sets bit 0x1 and requests a rebind; executeBindings clears the flags and writes the text when
 * 0x1 or the full-rebind bit 0x2 is set.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.text.TextViewUtils;
import com.jalvalor.androidtv.R;

public class TitleTextBinding extends TitleBinding {

    public long dirtyFlags = -1;

    public TitleTextBinding(DataBindingComponent _bindingComponent, View _root) {
        // mapBindings finds one view, slot 0, the root view, which serves as the title view.
        super(_bindingComponent, _root, 0, (AppCompatTextView) ViewDataBinding.mapBindings(_bindingComponent, _root, 1, null, null)[0]);
        this.titleView.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Full-rebind bit, so the first pass applies titleText, which is still null at this
            // point.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Variables
        String titleText = this.titleText;

        // Dirty Flag Check
        long dirtyFlaggedTitleText = dirtyFlags & 0x3L;

        // Mask 0x3 means a changed title (0x1) or a full rebind (0x2); for example, after
        // setVariable(8, "Drama") the flags are 0x1 and the text is written.
        if (dirtyFlaggedTitleText != 0) {
            final String textBinding = titleText;

            // View binding
            TextViewUtils.setTextIfChanged(this.titleView, textBinding);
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
        // Other ids return false; a non-String value throws ClassCastException.
        if (8 == variableId) {
            this.titleText = (String) value;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(8);
            requestRebind();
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
