/*
 * Binds one list entry: the title text shows the name of the entry's category, and a click on the
 * root layout is passed to a handler. Setters record changes as bits in dirtyFlags and call
 * requestRebind; executeBindings takes and clears the bits under the lock and updates only the
 * views those bits cover. Clicks go through the IndexedClickListener built in the constructor into
 * onItemClick, which reads item and handler at the moment of the click.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.IndexedClickListener;
import ui.text.TextViewUtils;
import com.dalvezo.domain.model.Category;
import com.jalvalor.androidtv.R;
import ui.filter.GenreItem;

public class CategoryItemBinding extends AbstractTextItemBinding implements IndexedClickListener.ItemClickCallback {

    /**
     * Bits: 0x1 item, 0x2 click handler, 0x4 full rebind; after construction it is read and
     * written only inside synchronized(this).
     */
    public long dirtyFlags = -1;

    /** Control */
    public final ConstraintLayout rootLayout;

    /**
     * Wraps this binding with index 1, and is set on rootLayout only when bit 0x4 is pending.
     */
    public final View.OnClickListener clickCallback;

    public CategoryItemBinding(DataBindingComponent _bindingComponent, View _root) {
        // Two slots: 0 is the root ConstraintLayout, 1 is the title text view handed to the
        // superclass.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, null, null));
    }

    private CategoryItemBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root, 0, (AppCompatTextView) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        clickCallback = new IndexedClickListener(this, 1);
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * With no handler set, the click is dropped; otherwise the handler receives the item held at
     * that moment, which may be null.
     */
    @Override
    public final void onItemClick(int index, View view) {
        final GenreItem item = this.item;
        ValueCallback<GenreItem> clickHandler = this.clickHandler;
        boolean isParentHandled = (clickHandler != null) ? true : false;
        if (isParentHandled) {
            clickHandler.accept(item);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Variables
        GenreItem item = this.item;
        String textBinding = null;

        // Dirty Flag Check
        long dirtyFlaggedItem = dirtyFlags & 0x5L;

        if (dirtyFlaggedItem != 0) {
            Category modelCategory = null;
            if (item != null) {
                modelCategory = item.getCategory();
            }
            if (modelCategory != null) {
                textBinding = modelCategory.getName();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Event Listener
            this.rootLayout.setOnClickListener(clickCallback);
        }
        // Uses the same 0x5 mask as above, so a handler change alone (0x2) rewrites no view; the
        // handler is read only on click.
        if (dirtyFlaggedItem != 0) {
            // View binding
            TextViewUtils.setTextIfChanged(this.titleText, textBinding);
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
        // Id 4 is the item and id 5 the handler; other ids return false, and a value of the wrong
        // type throws ClassCastException.
        if (4 == variableId) {
            setItem((GenreItem) value);
        }
        else if (5 == variableId) {
            setClickHandler((ValueCallback<GenreItem>) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(GenreItem item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void setClickHandler(ValueCallback<GenreItem> clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x4 rather than ORing it in; that bit alone refreshes both the title and the
            // listener, so dropping a pending 0x1 or 0x2 loses nothing.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
