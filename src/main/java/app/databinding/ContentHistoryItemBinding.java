/*
 * Binds one watch-history card to a ContentItemHistory and a Boolean. setItem sets bit 0x1,
 * setWatched sets bit 0x2 and bit 0x4 marks a full bind. executeBindings reads both variables to
 * fill the title, status icon, progress bar and poster. The title, icon and progress views are
 * refreshed only on the item or full-bind bits. The poster reloads whenever any bit is set,
 * because its image depends on both variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewUtilsKt;
import com.dalvezo.crackle.widget.CrackleImageView;
import com.dalvezo.domain.model.ContentItemHistory;
import com.dalvezo.domain.model.PlaylistItem;
import com.jalvalor.androidtv.R;
import ui.text.TextViewUtils;

public class ContentHistoryItemBinding extends ContentHistoryBinding {
    /**
     * Only the image wrapper lacks a binding tag; it takes slot 5.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final CrackleImageView poster;
    public final AppCompatImageView statusIcon;
    public final ProgressBar progressBar;

    static {
        viewsWithIds.put(R.id.imageWrapper, 5);
    }

    public ContentHistoryItemBinding(final DataBindingComponent component, final View view) {
        // Six slots: root 0, poster 1, status icon 2, progress bar 3, title 4 and image wrapper 5.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, viewsWithIds));
    }

    // The views are looked up once and handed to the super constructor
    private ContentHistoryItemBinding(final DataBindingComponent component, final View view, final Object[] os) {
        super(component, view, 0, (AppCompatTextView) os[4], (CardView) os[5], (ConstraintLayout) os[0]);
        this.title.setTag(null);
        this.poster = (CrackleImageView) os[1];
        this.poster.setTag(null);
        this.statusIcon = (AppCompatImageView) os[2];
        this.statusIcon.setTag(null);
        this.progressBar = (ProgressBar) os[3];
        this.progressBar.setTag(null);
        this.container.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 0x4 falls inside both the 0x5 and 0x7 masks, so the first pass binds every view
            // even before any variable is set.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ContentItemHistory item = this.item;
        final Boolean watched = this.watched;
        String title = null;
        // 0x7 is the union of the item, watched and full-bind bits, which are everything the
        // poster depends on.
        final long l2 = 7L & flags;
        boolean isWatched;
        boolean notWatched;
        String s;
        int progress;
        if (l2 != 0L) {
            // 0x5 means the item changed or a full bind is due; only then are the watched state
            // and progress read again.
            if ((flags & 0x5L) != 0L) {
                int currentProgressPercentageInt;
                boolean itemWatched = false;
                if (item != null) {
                    currentProgressPercentageInt = item.getCurrentProgressPercentageInt();
                    itemWatched = item.isWatched();
                } else {
                    // With no item, progress is 0 and itemWatched stays false, so notWatched comes
                    // out true.
                    currentProgressPercentageInt = 0;
                }
                // notWatched and isWatched are opposites, so the status icon and the progress bar
                // always receive opposite visibility flags.
                notWatched = !itemWatched;
                isWatched = itemWatched;
                progress = currentProgressPercentageInt;
            } else {
                isWatched = false;
                notWatched = false;
                progress = 0;
            }
            // The title and image string are read whenever any of the three bits is set, because
            // the poster block below needs them.
            PlaylistItem contentItem;
            if (item != null) {
                contentItem = item.getContentItem();
            } else {
                contentItem = null;
            }
            // The watched variable, not the item's own watched state, is passed to portraitImage;
            // a null Boolean unboxes to false.
            final boolean portrait = ViewDataBinding.safeUnbox(watched);
            if (contentItem != null) {
                title = contentItem.getTitle();
                s = contentItem.portraitImage(portrait);
            } else {
                s = null;
            }
        } else {
            s = null;
            progress = 0;
            notWatched = false;
            isWatched = false;
        }
        if ((flags & 0x5L) != 0L) {
            // Example: an unwatched item at 40 percent gives progress 40, isWatched false and
            // notWatched true.
            TextViewUtils.setTextIfChanged(this.title, title);
            ViewUtilsKt.setVisibleOrGone(this.statusIcon, isWatched);
            this.progressBar.setProgress(progress);
            ViewUtilsKt.setVisibleOrGone(this.progressBar, notWatched);
        }
        if (l2 != 0L) {
            // The title is passed along with the image string; both are null when there is no item
            // or no content item.
            ImageBindingAdapter.loadPoster(this.poster, s, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Id 4 is the item and id 3 is the watched flag; any other id returns false.
        if (4 == n) {
            this.setItem((ContentItemHistory) o);
        } else {
            if (3 != n) {
                return false;
            }
            this.setWatched((Boolean) o);
        }
        return true;
    }

    @Override
    public void setWatched(final Boolean watched) {
        this.watched = watched;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void setItem(final ContentItemHistory item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object value, final int changeId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both the 0x5 and 0x7 masks, so every view is rebound.
            dirtyFlags = 4L;
        }
        requestRebind();
    }
}
