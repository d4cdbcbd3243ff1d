/*
 * Binds a movie card to a PlaylistItem and a featured flag. It sets the title text, shows the
 * corner badge and lock icon when the item is locked, and loads a portrait image chosen by the
 * featured flag. The two setters set dirty bits 1 and 2 and request a rebind. executeBindings
 * reads and clears the bits once, then updates each view only when a bit it depends on is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.widget.CornerBadgeView;
import com.dalvezo.crackle.widget.CrackleImageView;
import com.dalvezo.domain.model.PlaylistItem;
import com.jalvalor.androidtv.R;

import ui.text.TextViewUtils;
import app.binding.ViewUtilsKt;

public class ItemMovieBindingImpl extends ItemMovieBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    // bit 0: playlistItem, bit 1: featured, bit 2: initial bind
    public long dirtyFlags = -1;
    public final CrackleImageView posterImage;
    public final CornerBadgeView cornerBadge;
    public final AppCompatImageView lockIcon;

    public ItemMovieBindingImpl(DataBindingComponent component, View view) {
        // Six slots: 0 root, 1 poster, 2 corner badge, 3 lock icon and 4 title are found by
        // binding tags, and 5 by the imageWrapper id in viewIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, viewIds));
    }

    private ItemMovieBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0, (AppCompatTextView) objects[4], (CardView) objects[5]);
        titleView.setTag(null);
        ((ConstraintLayout) objects[0]).setTag(null);
        posterImage = (CrackleImageView) objects[1];
        posterImage.setTag(null);
        cornerBadge = (CornerBadgeView) objects[2];
        cornerBadge.setTag(null);
        lockIcon = (AppCompatImageView) objects[3];
        lockIcon.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void setPlaylistItem(PlaylistItem playlistItem) {
        this.playlistItem = playlistItem;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (4 == i) {
            setPlaylistItem((PlaylistItem) obj);
            return true;
        } else if (3 == i) {
            // The featured value is stored without a typed setter; a non-Boolean object throws
            // ClassCastException here.
            featured = (Boolean) obj;
            synchronized (this) {
                dirtyFlags |= 2;
            }
            notifyPropertyChanged(3);
            requestRebind();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PlaylistItem playlistItem = this.playlistItem;
        Boolean featured = this.featured;
        boolean locked = false;
        String title = null;
        String url = null;
        // Mask 7 is any bit. The title is computed whenever anything changed, because loadImage
        // also takes it, even when the title view itself is not updated.
        long changed = (7L & flags);
        if (changed != 0) {
            if (playlistItem != null) {
                title = playlistItem.getTitle();
            }
            // A null featured flag unboxes to false, so the image is chosen as not featured.
            boolean isFeatured = safeUnbox(featured);
            if (playlistItem != null) {
                url = playlistItem.portraitImage(isFeatured);
            }
            // Lock state is read only when the item or initial bind is dirty. On a featured-only
            // change, locked stays false but is never applied.
            if ((flags & 5L) != 0 && playlistItem != null) {
                locked = playlistItem.isLocked();
            }
        }
        // For example, calling only the featured setter gives flags 2. Since 5 & 2 is 0, the title
        // and lock visibility are left alone, while 7 & 2 is non-zero, so the poster reloads with
        // the new portrait URL.
        if ((flags & 5L) != 0) {
            TextViewUtils.setTextIfChanged(titleView, title);
            ViewUtilsKt.setVisibleOrGone(cornerBadge, locked);
            ViewUtilsKt.setVisibleOrGone(lockIcon, locked);
        }
        if (changed != 0) {
            ImageBindingAdapter.loadImage(posterImage, url, title);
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
        viewIds.put(R.id.imageWrapper, 5);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
