/*
 * Binds a selectable row whose setItem and setCallback store a value, mark a dirty bit (0x1 for
 * the item, 0x2 for the callback) and request a rebind. executeBindings later copies the item's
 * displayStr into the title view and, on the initial or invalidated pass, installs the click
 * listener on the root layout. A click reaches onItemClick through an IndexedClickListener, which
 * hands the current item to the current callback. The dirty flags are read and written only under
 * the binding's own lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.IndexedClickListener;
import app.ui.base4.SelectableItem;
import text.TextBindings;

import com.jalvalor.androidtv.R;

public class ItemDetailBinding extends ItemSelectBinding implements IndexedClickListener.ItemClickCallback {

    // status bit map
    public long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    // listeners
    @NonNull
    public final View.OnClickListener rootClickListener;

    public ItemDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers two views: index 0 is the root layout and index 1 is the title text
        // passed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // onItemClick below ignores the position it receives, so the index given here does not
        // change what a click does.
        rootClickListener = new IndexedClickListener(this, 1);
        synchronized(this) {
            // 0x4 marks only the one-time listener setup; the item and callback bits are set later
            // when their setters run.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, View v) {
        // item
        SelectableItem itemValue = item;
        // callback
        ValueCallback<SelectableItem> callbackValue = callback;
        // callback != null
        boolean callbackJavaLangObjectNull = (callbackValue) != (null);
        // If no callback is set, the click is dropped; a null item is still passed through to the
        // callback.
        if (callbackJavaLangObjectNull) {

            callbackValue.accept(itemValue);
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so any bits set during this pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field item.displayStr
        String itemValueDisplayStr = null;
        // field item
        SelectableItem itemValue = item;

        // 0x5 combines the item bit 0x1 with the initial bit 0x4. For example, after only
        // setCallback the flags are 0x2, and 0x2 & 0x5 is 0, so the title is left alone. A null
        // item sets the text to null.
        if ((dirtyFlags & 0x5L) != 0 && itemValue != null) {

            itemValueDisplayStr = itemValue.displayStr;
        }

        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is installed only on the 0x4 pass; a new callback needs no rebinding
            // here because onItemClick reads the callback at click time.
            this.rootLayout.setOnClickListener(rootClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextBindings.setText(this.titleText, itemValueDisplayStr);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4 and 5 select the item and the callback, and they match the ids the setters pass to
        // notifyPropertyChanged.
        if (4 == variableId) {
            setItem((SelectableItem) variable);
        }
        else if (5 == variableId) {
            setCallback((ValueCallback<SelectableItem>) variable);
        }
        else {
            // Any other id returns false and leaves the binding unchanged.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable SelectableItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable ValueCallback<SelectableItem> Callback) {
        this.callback = Callback;
        synchronized(this) {
            // Bit 0x2 is never tested in executeBindings, so a callback change affects only later
            // clicks.
            mDirtyFlags |= 0x2L;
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
            // Resetting to 0x4 still redoes everything: 0x4 & 0x5 is nonzero, so the title is
            // rebound along with the listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
