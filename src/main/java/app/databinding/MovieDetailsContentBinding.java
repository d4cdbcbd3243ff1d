/*
 * Binds the movie details layout to a MovieDetailsVm through two LiveData sources. The playlist
 * item uses field slot 0 and dirty bit 0x1, and the recommendations list uses slot 1 and bit 0x2.
 * setVariable stores the view model under bit 0x4, and bit 0x8 marks a full bind. executeBindings
 * reads the item to fill the call-to-action, footer, header and genre text and to switch between
 * the divider and the progress bar. It reads the recommendations to decide whether the cast list
 * and tagline are shown.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.ViewUtilsKt;
import com.dalvezo.crackle.ui.movies.details_movie.MovieDetailsVm;
import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.essentials.widget.TvHorizontalRv;
import com.dalvezo.player.CrackleTrailerPlayerView;
import com.dalvezo.widgets.ContentInfoCtaView;
import com.dalvezo.widgets.ContentInfoFooterView;
import com.dalvezo.widgets.ContentInfoHeaderView;
import com.jalvalor.androidtv.R;
import ui.text.TextViewUtils;

import java.util.List;
import java.util.Objects;

public class MovieDetailsContentBinding extends MovieDetailsBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set until the constructor narrows it to 0x8.
     */
    public long dirtyFlags = -1L;
    public final View divider2;
    public final ProgressBar progressBar;

    static {
        viewsWithIds.put(R.id.foreground_layer, 9);
        viewsWithIds.put(R.id.player, 10);
        viewsWithIds.put(R.id.guideStart, 11);
        viewsWithIds.put(R.id.guideBottom, 12);
        viewsWithIds.put(R.id.guideTop, 13);
        viewsWithIds.put(R.id.guideMetadataEnd, 14);
        viewsWithIds.put(R.id.barrierEndOfDetails, 15);
    }

    public MovieDetailsContentBinding(DataBindingComponent component, View view) {
        // 16 slots: indexes 0-8 come from tagged views and 9-15 from the ids listed above.
        this(component, view, ViewDataBinding.mapBindings(component, view, 16, null, viewsWithIds));
    }

    // The views are looked up once and handed to the super constructor
    private MovieDetailsContentBinding(DataBindingComponent component, View view, Object[] os) {
        // The argument order must match the MovieDetailsBinding constructor, and 2 is the number
        // of LiveData field slots.
        super(component, view, 2, (Barrier) os[15], (ContentInfoCtaView) os[3], (ContentInfoFooterView) os[5],
                (View) os[9], (AppCompatTextView) os[4], (Guideline) os[12], (Guideline) os[14],
                (Guideline) os[11], (Guideline) os[13], (ContentInfoHeaderView) os[2],
                (CrackleTrailerPlayerView) os[10], (TvHorizontalRv) os[8], (AppCompatTextView) os[7]);
        this.ctaView.setTag(null);
        this.footerView.setTag(null);
        this.titleView.setTag(null);
        this.headerView.setTag(null);
        ((ConstraintLayout) os[0]).setTag(null);
        this.divider2 = (View) os[1];
        this.divider2.setTag(null);
        this.progressBar = (ProgressBar) os[6];
        this.progressBar.setTag(null);
        this.castList.setTag(null);
        this.taglineView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Marks every binding dirty so the first pass binds all views
        synchronized (this) {
            this.dirtyFlags = 8L;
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
        MovieDetailsVm movieDetailsVm = this.mViewModel;
        PlaylistItem playlistItem;
        boolean hasItem;
        List<?> recommendations;
        boolean recommendationsIsNotNull;
        boolean isLoading;
        String genresString;
        // 0xf is the union of the four lasting dirty bits.
        if ((0xfL & flags) != 0L) {
            // 0xd covers the playlist item LiveData, the view model and the full-bind bit.
            if ((flags & 0xdL) != 0L) {
                LiveData playlistItemData;
                if (movieDetailsVm != null) {
                    playlistItemData = movieDetailsVm.getPlaylistItem();
                } else {
                    playlistItemData = null;
                }
                // Registers this LiveData in slot 0, so its changes reach onFieldChange with
                // localFieldId 0; a null argument removes the earlier registration.
                updateLiveDataRegistration(0, playlistItemData);
                if (playlistItemData != null) {
                    playlistItem = (PlaylistItem) playlistItemData.getValue();
                } else {
                    playlistItem = null;
                }
                // hasItem and isLoading are always opposites, so the divider and the progress bar
                // always get opposite visibility flags.
                hasItem = playlistItem != null;
                isLoading = playlistItem == null;
                if (playlistItem != null) {
                    genresString = playlistItem.getGenresString();
                } else {
                    genresString = null;
                }
            } else {
                playlistItem = null;
                hasItem = false;
                isLoading = false;
                genresString = null;
            }
            // 0xe covers the recommendations LiveData, the view model and the full-bind bit.
            long recommendationsFlags = flags & 0xeL;
            if (recommendationsFlags != 0L) {
                LiveData recommendationsData;
                if (movieDetailsVm != null) {
                    recommendationsData = movieDetailsVm.getRecommendations();
                } else {
                    recommendationsData = null;
                }
                updateLiveDataRegistration(1, recommendationsData);
                if (recommendationsData != null) {
                    recommendations = (List<?>) recommendationsData.getValue();
                } else {
                    recommendations = null;
                }
                recommendationsIsNotNull = recommendations != null;
                // This repeats the outer check and is always true here. It sets 0x20 for a
                // non-null list and 0x10 for null, and 0x20 then gates the emptiness check below.
                if (recommendationsFlags != 0L) {
                    if (recommendationsIsNotNull) {
                        // Only the local copy of the flags changes, not dirtyFlags, so these bits
                        // never cause another pass.
                        flags |= 0x20L;
                    } else {
                        flags |= 0x10L;
                    }
                }
            } else {
                recommendationsIsNotNull = false;
                recommendations = null;
            }
        } else {
            recommendationsIsNotNull = false;
            playlistItem = null;
            hasItem = false;
            recommendations = null;
            genresString = null;
            isLoading = false;
        }
        boolean cast;
        // cast is true only for a non-null, non-empty list: a list of 3 gives true, an empty list
        // gives false.
        if ((0x20L & flags) != 0L) {
            cast = !(recommendations != null ? recommendations.isEmpty() : false);
        } else {
            cast = false;
        }
        long castFlags = 0xeL & flags;
        // Resets cast when the recommendations block did not run in this pass or the list was
        // null.
        if (castFlags == 0L || !recommendationsIsNotNull) {
            cast = false;
        }
        if ((flags & 0xdL) != 0L) {
            final ContentInfoCtaView ctaView = this.ctaView;
            final int initialValue = ContentInfoCtaView.INITIAL_VALUE;
            // Kotlin's non-null parameter check throws if ctaView is null.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctaView, "view");
            // 0 is View.VISIBLE. The call-to-action view is made visible once an item exists and
            // is never hidden again here, and requireNonNull throws if it has no play button.
            if (playlistItem != null) {
                ctaView.setVisibility(0);
                Objects.requireNonNull(ctaView.getPlayButton());
            }
            // The footer and header are bound on every pass of this mask, so they receive null
            // until the item has loaded.
            ContentInfoFooterView.bind(this.footerView, playlistItem);
            TextViewUtils.setTextIfChanged(this.titleView, genresString);
            ContentInfoHeaderView.bind(this.headerView, playlistItem);
            ViewUtilsKt.setVisibleOrGone(this.divider2, hasItem);
            ViewUtilsKt.setVisibleOrGone(this.progressBar, isLoading);
        }
        // The cast list and tagline share one flag, so they appear and disappear together.
        if (castFlags != 0L) {
            ViewUtilsKt.setVisibleOrGone(this.castList, cast);
            ViewUtilsKt.setVisibleOrGone(this.taglineView, cast);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object value, int changeId) {
        boolean changed = false;
        // Field id 1 is the recommendations LiveData and 0 is the playlist item; any other id
        // reports no change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            androidx.lifecycle.MutableLiveData recommendationsData = (androidx.lifecycle.MutableLiveData) value;
            if (changeId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                    changed = true;
                }
            }
            return changed;
        }
        androidx.lifecycle.MutableLiveData playlistItemData = (androidx.lifecycle.MutableLiveData) value;
        if (changeId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean set;
        // Id 9 is the view model. Its bit 0x4 lies inside both the 0xd and 0xe masks, so both
        // LiveData sources are read and registered again.
        if (9 == variableId) {
            this.mViewModel = (MovieDetailsVm) value;
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(9);
            requestRebind();
            set = true;
        } else {
            set = false;
        }
        return set;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside both masks, so every view is rebound.
            dirtyFlags = 8L;
        }
        requestRebind();
    }
}
