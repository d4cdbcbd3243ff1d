/*
 * Binds a hero banner to the HeroContentItem held in vm. setVm stores the item, sets dirty bit 1
 * and schedules a rebind, while the constructor and invalidateAll set bit 2. executeBindings takes
 * and clears the flags under the lock; when either bit is set, it derives the texts, genres,
 * progress and badge visibility from the item. It then picks the watch button's label from the
 * item's type and watch history. With no item, every text is null, the badge is hidden and the
 * label is the default watch-now string.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.content.hero.GenreNameSelector;
import app.content.hero.HeroContentItem;
import app.binding.ViewUtilsKt;
import com.dalvezo.crackle.widget.HeroConstraintLayout;
import com.dalvezo.domain.model.ContentItemHistory;
import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.widgets.BrandBadgeView;
import com.dalvezo.widgets.CrackleTimeOutButton;
import com.jalvalor.androidtv.R;
import ui.text.TextViewUtils;

public class HeroBannerBinding extends HeroSectionBinding {

    /**
     * Values are slots in the mapBindings array: slot 0 is the root HeroConstraintLayout, slots 1
     * to 7 are the tagged bound views and slots 8 to 12 are these id'd views, giving the size of
     * 13 used below.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.guideHeroDescriptionContentEnd, 8);
        viewIdMap.put(R.id.guideHeroContentEnd, 9);
        viewIdMap.put(R.id.crackle_logo, 10);
        viewIdMap.put(R.id.moreInfo, 11);
        viewIdMap.put(R.id.expandedGroup, 12);
    }

    public long dirtyFlags =
            -1L;

    public HeroBannerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, null, viewIdMap));
    }

    private HeroBannerBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (AppCompatImageView) objects[10], (Group) objects[12], (Guideline) objects[9],
                (Guideline) objects[8], (AppCompatTextView) objects[7], (AppCompatTextView) objects[1],
                (HeroConstraintLayout) objects[0], (AppCompatTextView) objects[4], (AppCompatTextView) objects[5],
                (AppCompatTextView) objects[2], (BrandBadgeView) objects[3], (AppCompatTextView) objects[11],
                (CrackleTimeOutButton) objects[6]);
        // mapBindings found these views by their binding tags, so the tags are cleared once the
        // views are held.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.heroLayout.setTag(null);
        this.ratingText.setTag(null);
        this.genreText.setTag(null);
        this.durationText.setTag(null);
        this.brandBadge.setTag(null);
        this.watchButton.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 requests a full bind, so the first executeBindings fills every view even while
            // vm is still null.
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
        String rating = null;
        String genres = null;
        String description = null;
        String title = null;
        PlaylistItem playlistItem = null;
        int progress = 0;
        boolean isFullEpisodeProgressBar = false;
        boolean showBrandBadge = false;

        String whyItCrackles = null;

        HeroContentItem heroContentItem = this.vm;

        // Bit 1 is a vm change and bit 2 a full invalidation; either one recomputes everything,
        // since no other dirty bits exist.
        long dirtyBits = l & 3;

        if (dirtyBits != 0) {
            if (heroContentItem != null) {
                whyItCrackles = heroContentItem.getWhyItCrackles();
                // Keeps at most the first four genres, maps each through GenreNameSelector and
                // joins them with the separator string; with a limit of -1 the truncation text is
                // never added. For example, six genres yield four joined names, and an empty list
                // yields an empty string.
                genres = kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.take(heroContentItem.getGenres(), 4), " \u2022 ", "", "", -1, "...", GenreNameSelector.INSTANCE);
                ContentItemHistory contentItemHistory = heroContentItem.getHistory();
                progress = contentItemHistory == null ? 0 : contentItemHistory.getCurrentProgressPercentageInt();
                title = heroContentItem.getTitle();
                ContentItemHistory watchedHistory = heroContentItem.getHistory();
                // The progress bar shows only when history exists, is not marked watched and has
                // progress above zero, so a partly viewed item shows it while a watched or
                // unstarted one hides it.
                isFullEpisodeProgressBar = watchedHistory != null && !watchedHistory.isWatched() && watchedHistory.getCurrentProgressPercentage() > 0.0;
                description = heroContentItem.getDescription();
                rating = heroContentItem.getRating();
                playlistItem = heroContentItem.getContentItem();
            }
            if (playlistItem != null) {
                showBrandBadge = playlistItem.isOriginal();
            }
        }
        if ((dirtyBits & 3) != 0) {
            TextViewUtils.setTextIfChanged(this.titleText, description);
            TextViewUtils.setTextIfChanged(this.subtitleText, title);
            TextViewUtils.setTextIfChanged(this.ratingText, rating);
            TextViewUtils.setTextIfChanged(this.genreText, genres);
            TextViewUtils.setTextIfChanged(this.durationText, whyItCrackles);
            BrandBadgeView brandBadgeView = this.brandBadge;
            int initialValue = BrandBadgeView.INITIAL_VALUE;
            // bindItem receives the playlist item even when it is null, and visibility is set
            // separately right after from the original flag.
            brandBadgeView.bindItem(playlistItem);
            ViewUtilsKt.setVisibleOrGone(this.brandBadge, showBrandBadge);
            CrackleTimeOutButton crackleTimeOutButton = this.watchButton;

            // Button label depends on the content type and on the viewer's history
            String type = (playlistItem == null) ? null : playlistItem.getType();
            int titleRes = R.string.watch_now;
            // areEqual is null-safe, so a null or unknown type falls through every branch and
            // keeps the watch_now default, as does any known type without history.
            if (kotlin.jvm.internal.Intrinsics.areEqual(type, "Full Episode")) {
                ContentItemHistory history = heroContentItem.getHistory();
                if (history != null) {
                    // For an episode, a pending resume wins, then a fully played one gets
                    // watch_se_again, and anything else gets watch; for example, history that is
                    // not resumable but played completely yields watch_se_again.
                    if (history.willBeResumed()) {
                        titleRes = R.string.resume_se;
                    } else {
                        titleRes = (history.isPlayedCompletely()) ? R.string.watch_se_again : R.string.watch;
                    }
                }
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(type, "Feature Film")) {
                ContentItemHistory filmHistory = heroContentItem.getHistory();
                if (filmHistory != null) {
                    if (filmHistory.willBeResumed()) {
                        titleRes = R.string.resume;
                    } else {
                        titleRes = (filmHistory.isPlayedCompletely()) ? R.string.watch_again_no_se : R.string.watch_now;
                    }
                }
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(type, "Series")) {
                ContentItemHistory seriesHistory = heroContentItem.getHistory();
                if (seriesHistory != null) {
                    // For a series, a completed series overrides resume state, so it shows
                    // watch_again_no_se even when an episode could be resumed.
                    if (heroContentItem.isSeriesCompleted()) {
                        titleRes = R.string.watch_again_no_se;
                    } else {
                        if (seriesHistory.willBeResumed()) {
                            titleRes = R.string.resume_se;
                        } else {
                            titleRes = (seriesHistory.isPlayedCompletely()) ? R.string.watch_again_no_se : R.string.watch;
                        }
                    }
                }
            }
            // The episode text goes to the button with the label; it is null when there is no
            // playlist item.
            String episodeText = (playlistItem == null) ? null : playlistItem.getSeriesEpisodeText();
            crackleTimeOutButton.setButtonText(titleRes, episodeText);
            this.watchButton.setProgressBarVisible(isFullEpisodeProgressBar);
            this.watchButton.setProgressBarProgress(progress);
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
        // Id 4 is the vm variable; any other id returns false so the caller knows it was not
        // handled.
        if (4 == variableId) {
            setVm((HeroContentItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(HeroContentItem item) {
        this.vm = item;
        synchronized (this) {
            // OR-ing keeps a pending bit 2 from the constructor or an earlier invalidateAll.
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
