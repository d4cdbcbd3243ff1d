/*
 * Binds one episode card to a ListItem.EpisodeItem. setItem stores the item, marks bit 0x1 and
 * requests a rebind; executeBindings then derives the image URL, labels, lock and watch state and
 * progress, and applies them to the poster, badge, icons, texts and progress bar. Any bit within
 * 0x3 triggers the whole update at once, so no value is refreshed separately. A null item is
 * treated as unlocked, unwatched and without progress. No LiveData is observed, so onFieldChange
 * never reports a change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.episodes.ListItem;
import app.binding.ViewUtilsKt;
import app.common.MediaUtils;
import com.dalvezo.crackle.widget.CornerBadgeView;
import com.dalvezo.crackle.widget.CrackleImageView;
import com.dalvezo.domain.model.ContentItemHistory;
import com.jalvalor.androidtv.R;
import ui.text.TextViewUtils;

public class ContentItemBinding extends ProgressCardBinding
{
    /**
     * Only the guideline and the image card carry no expressions; they go to slots 11 and 12 of
     * the 13-entry array.
     */
    public static final SparseIntArray sViewsWithIds;
    // Bit 0x1: item, 0x2: initial bind; higher bits pick expression branches.
    public long dirtyFlags = -1L;
    public final CrackleImageView posterImage;
    public final CornerBadgeView badgeView;
    public final AppCompatImageView lockIcon;
    public final AppCompatImageView watchedIcon;
    public final AppCompatTextView episodeText;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.guideline, 11);
        ContentItemBinding.sViewsWithIds.put(R.id.image_cv, 12);
    }
    
    public ContentItemBinding(final DataBindingComponent object, final View view) {
        this(object, view, ViewDataBinding.mapBindings(object, view, 13, null, ContentItemBinding.sViewsWithIds));
    }

    private ContentItemBinding(final DataBindingComponent object, final View view, final Object[] bindings) {
        // The 0 means no field slots are observed; the casts are positional and must follow the
        // superclass parameter order.
        super(object, view, 0, (AppCompatTextView)bindings[10], (View)bindings[7], (Guideline)bindings[11], (CardView)bindings[12], (ProgressBar)bindings[5], (AppCompatTextView)bindings[9], (AppCompatTextView)bindings[8]);
        this.subtitleText.setTag((Object)null);
        this.spacer.setTag((Object)null);
        ((ConstraintLayout)bindings[0]).setTag((Object)null);
        this.posterImage = (CrackleImageView)bindings[1];
        this.posterImage.setTag((Object)null);
        this.badgeView = (CornerBadgeView)bindings[2];
        this.badgeView.setTag((Object)null);
        this.lockIcon = (AppCompatImageView)bindings[3];
        this.lockIcon.setTag((Object)null);
        this.watchedIcon = (AppCompatImageView)bindings[4];
        this.watchedIcon.setTag((Object)null);
        this.episodeText = (AppCompatTextView)bindings[6];
        this.episodeText.setTag((Object)null);
        this.progressBar.setTag((Object)null);
        this.durationText.setTag((Object)null);
        this.titleText.setTag((Object)null);
        view.setTag(R.id.dataBinding, (Object)this);
        // 0x2 is the initial-bind bit. Since 0x3 is the only gate, the first pass binds every view
        // even before an item is set.
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ListItem.EpisodeItem loadingItem = this.loadingItem;
        String duration = null;
        String description;
        String images;
        String title;
        boolean locked;
        int progress;
        boolean watched;
        String episodeLabel;
        boolean notWatched;
        String durationLabel;
        // Missing image URL and duration fall back to empty strings, missing season and episode to
        // 0, and a missing history to zero progress and not watched.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            int episodeNumber;
            int seasonNumber;
            if (loadingItem != null) {
                images = MediaUtils.selectBestImageUrl(loadingItem.getItem().getImages());
                if (images == null) {
                    images = "";
                }
                final Integer durationValue = loadingItem.getItem().getDuration();
                if (durationValue != null) {
                    duration = durationValue.toString();
                }
                if (duration == null) {
                    duration = "";
                }
                final Integer episode = loadingItem.getItem().getEpisodeNumber();
                episodeNumber = episode == null ? 0 : episode.intValue();
                title = loadingItem.getItem().getTitle();
                final Integer season = loadingItem.getItem().getSeasonNumber();
                seasonNumber = season == null ? 0 : season.intValue();
                locked = loadingItem.isLocked();
                final ContentItemHistory history = loadingItem.getHistory();
                if (history == null) {
                    progress = 0;
                }
                else {
                    progress = history.getCurrentProgressPercentageInt();
                }
                final ContentItemHistory history2 = loadingItem.getHistory();
                if (history2 == null) {
                    watched = false;
                }
                else {
                    watched = history2.isWatched();
                }
                description = loadingItem.getItem().getShortDescription();
            }
            else {
                description = null;
                images = null;
                title = null;
                episodeNumber = 0;
                seasonNumber = 0;
                progress = 0;
                watched = false;
                locked = false;
            }
            // Branch bits record the derived booleans: locked 0x20 or 0x10, watched 0x80 or 0x40,
            // and not watched 0x8 or 0x4 below.
            if (locked) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
            if (watched) {
                dirtyFlags |= 0x80L;
            }
            else {
                dirtyFlags |= 0x40L;
            }
            // Duration goes in as text, e.g. 42 becomes the string 42; season and episode go in as
            // integers, e.g. 2 and 5, or 0 and 0 when missing.
            durationLabel = String.format(this.durationText.getResources().getString(R.string.time), duration);
            episodeLabel = String.format(this.episodeText.getResources().getString(R.string.episodeNumber), new Object[] { seasonNumber, episodeNumber });
            notWatched = !watched;
            if (notWatched) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
        }
        else {
            description = null;
            durationLabel = null;
            episodeLabel = null;
            images = null;
            title = null;
            notWatched = false;
            progress = 0;
            watched = false;
            locked = false;
        }
        // Watched icon needs watched and not locked; the badge shows when locked or watched; the
        // progress bar needs unwatched and progress above 0. E.g. watched, unlocked, progress 100:
        // badge and watched icon shown, progress bar hidden.
        boolean showWatchedIcon = (dirtyFlags & 0x80L) != 0x0L && !locked;
        final long bindFlags = dirtyFlags & 0x3L;
        final boolean showBadge = bindFlags != 0x0L && (locked || watched);
        boolean showProgress = (dirtyFlags & 0x8L) != 0x0L && progress > 0;
        if (bindFlags != 0x0L) {
            if (!notWatched) {
                showProgress = false;
            }
            if (!watched) {
                showWatchedIcon = false;
            }
        }
        else {
            showProgress = false;
            showWatchedIcon = false;
        }
        if (bindFlags != 0x0L) {
            TextViewUtils.setTextIfChanged(this.subtitleText, description);
            ViewUtilsKt.setVisibleOrGone(this.spacer, watched);
            ImageBindingAdapter.loadImage(this.posterImage, images, title);
            ViewUtilsKt.setVisibleOrGone(this.badgeView, showBadge);
            ViewUtilsKt.setVisibleOrGone(this.lockIcon, locked);
            ViewUtilsKt.setVisibleOrGone(this.watchedIcon, showWatchedIcon);
            TextViewUtils.setTextIfChanged(this.episodeText, episodeLabel);
            this.progressBar.setProgress(progress);
            // 4 is View.INVISIBLE, so a hidden bar keeps its layout space; 0 is VISIBLE.
            this.progressBar.setVisibility(showProgress ? 0 : 4);
            TextViewUtils.setTextIfChanged(this.durationText, durationLabel);
            TextViewUtils.setTextIfChanged(this.titleText, title);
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
        // Variable id 4 is routed to setItem; any other id returns false.
        if (4 == n) {
            this.setItem((ListItem.EpisodeItem)o);
            return true;
        }
        return false;
    }
    
    @Override
    public void setItem(final ListItem.EpisodeItem loadingItem) {
        this.loadingItem = loadingItem;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(4);
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are registered, so there is nothing to mark.
        return false;
    }

    @Override
    public void invalidateAll() {
        // 0x2 alone passes the 0x3 gate and redoes the full bind from the current item.
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }
}
