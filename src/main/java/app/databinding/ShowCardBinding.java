/*
 * Binds a season card: the title view shows the title of the SeasonItem's wrapped item, and clicks
 * on the root layout pass the current item to the callback. The setters set bit 1 (item) or bit 2
 * (callback) in dirtyFlags and request a rebind. Bit 4 is a full refresh, set at construction and
 * by invalidateAll. executeBindings takes and clears the bits under the lock and updates only the
 * views they cover.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvalor.androidtv.R;
import app.ui.episodes.ListItem;
import app.ui.listener.IndexedClickListener;
import ui.text.TextViewUtils;

public class ShowCardBinding extends ShowCardBaseBinding implements IndexedClickListener.ItemClickCallback {

    public long dirtyFlags = -1L;
    /**
     * Holds bindings[0]. Inside the constructors the parameter root, not this field, is the view
     * tagged with the binding.
     */
    public final ConstraintLayout root;
    public final View.OnClickListener clickListener;

    public ShowCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private ShowCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[1]);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // One listener instance serves every item, since onItemClick reads item and callback when
        // the click happens.
        this.clickListener = new IndexedClickListener(this, 1);
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int viewIndex, View view) {
        final ListItem.SeasonItem item = this.item;
        final ValueCallback<ListItem.SeasonItem> callback = this.callback;
        final boolean callbackNonNull3 = callback != null;
        if (callbackNonNull3) {
            // With no callback the click is dropped; a null item is passed on as is.
            callback.accept(item);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemitemJavaLangStringNull = null;
        ListItem.SeasonItem item = this.item;

        // Mask 5 matches bit 1 or bit 4, so a new item or a full refresh reloads the title. A
        // callback-only change (flags 2) updates no view.
        if ((dirtyFlags & 5L) != 0) {
            itemitemJavaLangStringNull = item != null ? item.getItem().getTitle() : null;
        }
        if ((dirtyFlags & 4) != 0) {
            this.root.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 5L) != 0) {
            TextViewUtils.setTextIfChanged(this.titleText, itemitemJavaLangStringNull);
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
            setItem((ListItem.SeasonItem) variable);
        }
        else if (5 == variableId) {
            setCallback((ValueCallback<ListItem.SeasonItem>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(ListItem.SeasonItem item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setCallback(ValueCallback<ListItem.SeasonItem> callback) {
        this.callback = callback;
        synchronized(this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 4 rather than adding it. Since 4 matches both masks,
            // a pending item change is still applied.
            dirtyFlags = 4L;
        }
        requestRebind();
    }
}
