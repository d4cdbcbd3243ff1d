/*
 * Binds a playlist card to a PlaylistItem. setItem stores the item, sets dirty bit 1 and schedules
 * a rebind. executeBindings takes the flags under the lock and reads the title, short description
 * and 16:9 thumbnail from the item; it then loads the image and sets both texts. A null item, or
 * one without assets, leaves the thumbnail null, and a null item also leaves both texts null.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.widget.CrackleImageView;
import com.dalvezo.domain.model.Assets;
import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.essentials.widget.FixedAspectRatioCardView;
import com.jalvalor.androidtv.R;
import ui.text.TextViewUtils;

public class PlaylistItemBinding extends PlaylistItemBaseBinding {

    public long dirtyFlags =
            -1L;
    /**
     * These three views are slots 1 to 3 of the mapBindings array, with the card as the root in
     * slot 0; no id map is passed, so all four come from their binding tags.
     */
    public final CrackleImageView image;
    public final AppCompatTextView description;
    public final AppCompatTextView title;

    public PlaylistItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private PlaylistItemBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (FixedAspectRatioCardView) objects[0]);
        this.image = (CrackleImageView) objects[1];
        this.image.setTag(null);
        this.description = (AppCompatTextView) objects[2];
        this.description.setTag(null);
        this.title = (AppCompatTextView) objects[3];
        this.title.setTag(null);
        this.card.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 is a full bind, so the first rebind runs the update path even before any item
            // is set.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long l;
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PlaylistItem playlistItem = this.item;
        String itemTitle = null;
        String shortDescription = null;
        String thumbnail = null;
        // Bit 1 is an item change and bit 2 a full invalidation; either one triggers the same full
        // update.
        long dirtyBits = l & 3;
        if (dirtyBits != 0) {
            if (playlistItem != null) {
                itemTitle = playlistItem.getTitle();
                Assets assets = playlistItem.getAssets();
                shortDescription = playlistItem.getShortDescription();
                if (assets != null) {
                    thumbnail = assets.getImage16x9Thumbnail();
                }
            }
        }
        if ((dirtyBits & 3) != 0) {
            // The item title goes to loadImage along with the thumbnail string, which is null when
            // the item or its assets are missing.
            ImageBindingAdapter.loadImage(this.image, thumbnail, itemTitle);
            TextViewUtils.setTextIfChanged(this.description, shortDescription);
            TextViewUtils.setTextIfChanged(this.title, itemTitle);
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
        if (4 == variableId) {
            setItem((PlaylistItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(PlaylistItem playlistItem) {
        this.item = playlistItem;
        synchronized (this) {
            // OR-ing keeps a pending bit 2 set by the constructor or invalidateAll.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }
}
