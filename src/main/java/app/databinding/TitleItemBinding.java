/*
 * Binds a badge item's title into a single text view, with no click handling. Setting titleItem
 * through setVariable sets bit 1 and requests a rebind. Bit 2 is the full refresh set at
 * construction and by invalidateAll. executeBindings applies the title when either bit is set.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.essentials.widget.FocusableConstraintLayout;
import com.jalvalor.androidtv.R;
import app.ui.episodes.ListItem;
import ui.text.TextViewUtils;

public class TitleItemBinding extends ItemDetailBadgeBinding {

    /**
     * Only bits 1 and 2 are used here, so mask 3 covers every change.
     */
    public long dirtyFlags = -1L;

    public TitleItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private TitleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the title view passed to the base class. bindings[0], the focusable root,
        // only has its tag cleared and is not kept.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[1]);
        this.titleText.setTag(null);
        ((FocusableConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String titleItemtitleJavaLangStringNull = null;
        ListItem.BadgeItem titleItem = this.titleItem;

        if ((dirtyFlags & 3L) != 0) {
            // Example: flags are 2 after construction, so the first rebind shows the title, or
            // null if no titleItem has been set yet.
            titleItemtitleJavaLangStringNull = titleItem != null ? titleItem.getTitle() : null;
        }
        if ((dirtyFlags & 3L) != 0) {
            TextViewUtils.setTextIfChanged(this.titleText, titleItemtitleJavaLangStringNull);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            // Only id 4 is accepted, and the value must be a ListItem.BadgeItem or the cast
            // throws. Other ids return false and change nothing.
            this.titleItem = (ListItem.BadgeItem) variable;
            synchronized(this) {
                dirtyFlags |= 1;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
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
            dirtyFlags = 2L;
        }
        requestRebind();
    }
}
