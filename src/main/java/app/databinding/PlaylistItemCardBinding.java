/*
 * Binds a playlist card tile onto ItemOriginalBinding's views. setItem and setChecked store their
 * values, each raises its own dirty bit and requests a rebind, and executeBindings derives the
 * title, image, brand badge and the exclusive and locked indicators from the item. A checked
 * change alone reloads only the image, while a new item or invalidateAll updates every view.
 * Nothing is observed, so changes inside the item appear only after setItem or invalidateAll is
 * called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.binding.ViewUtilsKt;
import com.dalvezo.crackle.widget.CrackleImageView;
import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.widgets.BrandBadgeView;
import com.jalvalor.androidtv.R;
import ui.text.TextViewUtils;

public class PlaylistItemCardBinding extends ItemOriginalBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the card wrapper is found by id; slots 0 to 5 are the root and the bound views,
        // which are located through their tags.
        sViewsWithIds.put(R.id.imageWrapper, 6);
    }
    // views
    @NonNull
    public final CrackleImageView mboundView1;
    @NonNull
    public final BrandBadgeView mboundView2;
    @NonNull
    public final AppCompatImageView mboundView3;
    @NonNull
    public final AppCompatImageView mboundView4;

    public PlaylistItemCardBinding(@Nullable  DataBindingComponent bindingComponent, @NonNull  View root) {
        // Seven slots hold the root, the five bound views and the wrapper.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private PlaylistItemCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[5]
            , (CardView) bindings[6]
            , (ConstraintLayout) bindings[0]
            );
        this.titleText.setTag(null);
        this.mboundView1 = (CrackleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (BrandBadgeView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        // The root field, filled from slot 0, has its tag cleared; the root parameter then
        // receives this binding under R.id.dataBinding.
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 4 sets the item and id 3 the checked flag; any other id returns false without
        // touching the binding.
        if (4 == variableId) {
            this.setItem((PlaylistItem) variable);
        } else {
            if (3 != variableId) {
                return false;
            }
            this.setChecked((Boolean) variable);
        }
        return true;
    }
    @Override
    public void setItem(@Nullable PlaylistItem Item) {
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }
    @Override
    public void setChecked(@Nullable Boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PlaylistItem item = mItem;
        Boolean checked = mChecked;
        boolean itemBadge = false;
        boolean itemLocked = false;
        boolean itemExclusive = false;
        String itemTitle = null;
        String itemPortraitImage = null;

        // Bit 0x1 is the item, 0x2 the checked flag and 0x4 a full invalidation. Example: setItem
        // alone gives 0x1, which passes both 0x7 and 0x5, so the text, badge, indicators and image
        // all update.
        if ((dirtyFlags & 0x7L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }


                // read ViewDataBinding.safeUnbox(checked)
                boolean checkedBool = ViewDataBinding.safeUnbox(checked);
                if (item != null) {
                    // read item.portraitImage(ViewDataBinding.safeUnbox(checked))
                    itemPortraitImage = item.portraitImage(checkedBool);
                }
            // The badge, lock and exclusive values come only from the item, so they are read only
            // when the item bit or the full-invalidation bit is set.
            if((dirtyFlags & 0x5L) != 0) {
                if(item != null) {
                    // read item.getBadge()
                    itemBadge = item.getBadge();
                    // read item.isLocked()
                    itemLocked = item.isLocked();
                    // read item.isExclusive()
                    itemExclusive = item.isExclusive();
                }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewUtils.setTextIfChanged(this.titleText, itemTitle);
            // The badge view receives the item itself, including null, and its visibility then
            // follows getBadge.
            this.mboundView2.bindItem(item);
            ViewUtilsKt.setVisibleOrGone(this.mboundView2, itemBadge);
            // Each indicator image has its own flag: mboundView3 follows isExclusive and
            // mboundView4 follows isLocked; with no item, all three indicators get false.
            ViewUtilsKt.setVisibleOrGone(this.mboundView3, itemExclusive);
            ViewUtilsKt.setVisibleOrGone(this.mboundView4, itemLocked);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Image loading also receives the title, which is read in the 0x7 block and so is
            // current here.
            ImageBindingAdapter.loadImage(this.mboundView1, itemPortraitImage, itemTitle);
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): checked
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
