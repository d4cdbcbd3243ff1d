/*
 * One observer type serves several LiveData streams of ShowDetailFragment, with the kind given at
 * construction choosing the update. Each onChanged casts the value to what that kind expects: a
 * list for the adapter, a history for bindHistory, a metadata string, playback params, or flags
 * that drive the call-to-action view. Kinds 0 to 7 each have a case, and any other kind is treated
 * as a list of episodes.
 */
package app.shows.details;

import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import app.base.BaseBindingFragment;
import carousel.PortraitCarouselAdapter;
import app.databinding.ShowDetailsBinding;
import app.fragment.error.EventRunnable;

import com.dalvezo.crackle.ui.shows.details.ShowDetailFragment;
import com.dalvezo.domain.model.ContentItemHistory;
import com.dalvezo.domain.model.playback.PlaybackParams;
import com.dalvezo.widgets.ContentInfoCtaView;
import com.dalvezo.widgets.ContentInfoHeaderView;

import java.util.Collection;
import java.util.List;

public final /* synthetic */ class ShowDetailObserver implements Observer {
    /**
     * Fixed per instance, so one observer always handles the same stream.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ ShowDetailFragment showDetailFragment;

    public /* synthetic */ ShowDetailObserver(ShowDetailFragment showDetailFragment, int kind) {
        this.kind = kind;
        this.showDetailFragment = showDetailFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 replaces the adapter's rows with the new list.
                this.showDetailFragment.getAdapter().submitList((List) obj);
                return;
            // Kinds 1 and 2 do the same thing: both bind a history value.
            case 1:
                this.showDetailFragment.bindHistory((ContentItemHistory) obj);
                return;
            case 2:
                this.showDetailFragment.bindHistory((ContentItemHistory) obj);
                return;
            case 3: {
                BaseBindingFragment fragment = this.showDetailFragment;
                String metaData = (String) obj;
                ViewDataBinding binding = fragment.getBinding();
                // Assumes the binding exists; unlike the default case, there is no null check.
                ContentInfoHeaderView headerView = ((ShowDetailsBinding) binding).headerView;
                headerView.setMetaDataView(metaData);
                return;
            }
            case 4:
                // Kind 4 ignores the value and only triggers navigation.
                this.showDetailFragment.navigateToResume();
                return;
            case 5:
                // Kind 5 runs the event on the main looper after 2000 ms, that is two seconds, not
                // at once.
                new Handler(Looper.getMainLooper()).postDelayed(new EventRunnable(this.showDetailFragment, (PlaybackParams) obj), 2000L);
                return;
            case 6: {
                BaseBindingFragment fragment = this.showDetailFragment;
                Boolean enabled = (Boolean) obj;
                // The Boolean is unboxed, so a null value would throw; false leaves focus
                // unchanged.
                if (enabled) {
                    ((ShowDetailsBinding) fragment.getBinding()).ctaView.requestFocus();
                }
                return;
            }
            case 7: {
                BaseBindingFragment fragment = this.showDetailFragment;
                Boolean isRestricted = (Boolean) obj;
                // True shows the lock icon on the play button, and false shows the watch-now icon.
                if (isRestricted) {
                    ((ShowDetailsBinding) fragment.getBinding()).ctaView.getPlayButton().showLockIcon();
                } else {
                    ((ShowDetailsBinding) fragment.getBinding()).ctaView.getPlayButton().showWatchNowIcon();
                }
                return;
            }
            default: {
                BaseBindingFragment fragment = this.showDetailFragment;
                Collection collection = (List) obj;
                // An empty list leaves the button as it is, and a missing binding or ctaView is
                // skipped.
                if (!collection.isEmpty()) {
                    ShowDetailsBinding binding = (ShowDetailsBinding) fragment.getBinding();
                    if (binding != null) {
                        ContentInfoCtaView ctaView = binding.ctaView;
                        if (ctaView != null) {
                            ctaView.showAllEpisodesButton();
                        }
                    }
                }
                return;
            }
        }
    }
}
