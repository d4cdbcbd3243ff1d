/*
 * Binds a portrait playlist tile with a corner badge. setItem and setPortrait store their values,
 * each raises its own dirty bit and requests a rebind, and executeBindings turns the item into the
 * title, lock indicators and image. The dirty bits decide which views are touched: a change of the
 * portrait flag only reloads the image, while a new item refreshes everything. No observable
 * fields are registered, so later changes inside the item show only after setItem or invalidateAll
 * is called again.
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
import com.dalvezo.crackle.widget.CornerBadgeView;
import com.dalvezo.crackle.widget.CrackleImageView;
import com.dalvezo.domain.model.PlaylistItem;
import com.jalvalor.androidtv.R;
import ui.text.TextViewUtils;

public class PlaylistCornerItemBinding extends app.databinding.ItemPortraitBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the card wrapper is found by id; slots 0 to 4 are the root and the bound views,
        // which are located through their tags.
        sViewsWithIds.put(R.id.imageWrapper, 5);
    }
    // views
    @NonNull
    public final CrackleImageView mboundView1;
    @NonNull
    public final CornerBadgeView mboundView2;
    @NonNull
    public final AppCompatImageView mboundView3;

    public PlaylistCornerItemBinding(@Nullable  DataBindingComponent bindingComponent, @NonNull  View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private PlaylistCornerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are reserved, since nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[4]
            , (CardView) bindings[5]
            , (ConstraintLayout) bindings[0]
            );
        this.titleView.setTag(null);
        this.mboundView1 = (CrackleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CornerBadgeView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.rootLayout.setTag(null);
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
        // Id 4 sets the item and id 3 the portrait flag; any other id returns false and leaves the
        // binding unchanged.
        if (4 == variableId) {
            this.setItem((PlaylistItem) variable);
        } else {
            if (3 != variableId) {
                return false;
            }
            this.setPortrait((Boolean) variable);
        }
        return true;
    }
    @Override
    public void setItem(@Nullable PlaylistItem Item) {
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // The same id that setVariable accepts is reported to property listeners before the rebind
        // is scheduled.
        notifyPropertyChanged(4);
        requestRebind();
    }
    @Override
    public void setPortrait(@Nullable Boolean Portrait) {
        this.mPortrait = Portrait;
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
        Boolean portrait = mPortrait;
        boolean itemLocked = false;
        String itemTitle = null;
        String itemPortraitImage = null;

        // Bit 0x1 is the item, 0x2 the portrait flag and 0x4 a full invalidation. Example:
        // setPortrait(true) alone gives flags 0x2; 0x2 & 0x7 is nonzero, so the image is reloaded,
        // while 0x2 & 0x5 is zero, so the title and lock views stay as they are.
        if ((dirtyFlags & 0x7L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }


                // read ViewDataBinding.safeUnbox(portrait)
                boolean portraitBool = ViewDataBinding.safeUnbox(portrait);
                if (item != null) {
                    // read item.portraitImage(ViewDataBinding.safeUnbox(portrait))
                    itemPortraitImage = item.portraitImage(portraitBool);
                }
            // Lock state depends only on the item, so it is read only when the item bit or the
            // full-invalidation bit is set.
            if((dirtyFlags & 0x5L) != 0) {
                if(item != null) {
                    // read item.isLocked()
                    itemLocked = item.isLocked();
                }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewUtils.setTextIfChanged(this.titleView, itemTitle);
            // The corner badge and the lock image both get the same isLocked value, which is false
            // when there is no item.
            ViewUtilsKt.setVisibleOrGone(this.mboundView2, itemLocked);
            ViewUtilsKt.setVisibleOrGone(this.mboundView3, itemLocked);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The title is passed along with the image value; both are computed in the 0x7 block
            // above, so they are current whenever this call runs.
            ImageBindingAdapter.loadImage(this.mboundView1, itemPortraitImage, itemTitle);
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): portrait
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
